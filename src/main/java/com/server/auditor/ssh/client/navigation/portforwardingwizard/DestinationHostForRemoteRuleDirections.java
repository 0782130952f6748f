/*
 * Builds the navigation action from the remote-rule destination-host step to the label step, with
 * the wizard state travelling as a single "wizardData" argument. A caller gets the action only
 * through the static factory; the navigation library then takes the destination from getActionId
 * and the Bundle from getArguments. Every method reads the one map entry written by the private
 * constructor. The action therefore behaves as a fixed value keyed on that argument and the action
 * id.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.io.Serializable;
import java.util.HashMap;

public class DestinationHostForRemoteRuleDirections {
    /**
     * Rejects null eagerly through the constructor check, so missing wizard state shows up at the
     * call site that builds the action.
     */
    @NonNull
    public static ActionDestinationHostForRemoteRuleToLabelForRule actionToLabelForRule(
            @NonNull PortForwardingWizardData wizardData) {
        return new ActionDestinationHostForRemoteRuleToLabelForRule(wizardData);
    }

    public static class ActionDestinationHostForRemoteRuleToLabelForRule implements NavDirections {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionDestinationHostForRemoteRuleToLabelForRule(
                @NonNull PortForwardingWizardData wizardData) {
            if (wizardData == null)
                throw new IllegalArgumentException("Argument \"wizardData\" is marked as non-null but was passed a null value.");
            this.arguments.put("wizardData", wizardData);
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            // A new Bundle is built on every call, so changes made to a returned Bundle do not
            // reach this action's map.
            Bundle __outBundle = new Bundle();
            if (arguments.containsKey("wizardData")) {
                PortForwardingWizardData wizardData = (PortForwardingWizardData) arguments.get("wizardData");
                if (Parcelable.class.isAssignableFrom(PortForwardingWizardData.class) ||
                        wizardData == null) {
                    __outBundle.putParcelable("wizardData", (Parcelable) Parcelable.class.cast(wizardData));
                } else if (Serializable.class.isAssignableFrom(PortForwardingWizardData.class)) {
                    __outBundle.putSerializable("wizardData", (Serializable) Serializable.class.cast(wizardData));
                } else {
                    throw new UnsupportedOperationException(PortForwardingWizardData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_destinationHostForRemoteRule_to_labelForRule;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public PortForwardingWizardData getWizardData() {
            return (PortForwardingWizardData) arguments.get("wizardData");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionDestinationHostForRemoteRuleToLabelForRule that = (ActionDestinationHostForRemoteRuleToLabelForRule) object;
            if (arguments.containsKey("wizardData") != that.arguments.containsKey("wizardData")) {
                return false;
            }
            if (getWizardData() != null ? !getWizardData().equals(that.getWizardData()) : that.getWizardData() != null) {
                return false;
            }
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Standard 31-multiplier hash: with a data hash of 2 and an action id of 5, the result
            // is 31 * (31 + 2) + 5 = 1028; large values simply wrap in int arithmetic.
            result = 31 * result + (getWizardData() != null ? getWizardData().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionDestinationHostForRemoteRuleToLabelForRule(actionId=" + getActionId() + "){"
                    + "wizardData=" + getWizardData()
                    + "}";
        }
    }
}
