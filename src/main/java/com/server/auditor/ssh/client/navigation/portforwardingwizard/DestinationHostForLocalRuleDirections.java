/*
 * Builds the navigation action that leads from the local-rule destination-host step to the label
 * step, carrying one PortForwardingWizardData under the key "wizardData". The static factory is
 * the only way to create the action, because the constructor is private. The navigation library
 * then reads getActionId for the target and getArguments for the Bundle it delivers to that step.
 * The arguments map is the only state and is filled once in the constructor, so equals, hashCode,
 * toString and getWizardData all read the same value.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.io.Serializable;
import java.util.HashMap;

public class DestinationHostForLocalRuleDirections {
    /**
     * Only creation path for this action; a null argument fails here with IllegalArgumentException
     * rather than later, when the Bundle is built.
     */
    @NonNull
    public static ActionDestinationHostForLocalRuleToLabelForRule actionToLabelForRule(
            @NonNull PortForwardingWizardData wizardData) {
        return new ActionDestinationHostForLocalRuleToLabelForRule(wizardData);
    }

    public static class ActionDestinationHostForLocalRuleToLabelForRule implements NavDirections {
        /**
         * Raw map keyed by argument name; only the constructor writes to it, so after construction
         * it holds exactly one non-null entry under "wizardData".
         */
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionDestinationHostForLocalRuleToLabelForRule(
                @NonNull PortForwardingWizardData wizardData) {
            if (wizardData == null)
                throw new IllegalArgumentException("Argument \"wizardData\" is marked as non-null but was passed a null value.");
            this.arguments.put("wizardData", wizardData);
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (arguments.containsKey("wizardData")) {
                PortForwardingWizardData wizardData = (PortForwardingWizardData) arguments.get("wizardData");
                // The branch is chosen from the declared class, not from the instance, so every
                // call takes the same path; Parcelable wins when the class is both Parcelable and
                // Serializable.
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
            return R.id.action_destinationHostForLocalRule_to_labelForRule;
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
            ActionDestinationHostForLocalRuleToLabelForRule that = (ActionDestinationHostForLocalRuleToLabelForRule) object;
            if (arguments.containsKey("wizardData") != that.arguments.containsKey("wizardData")) {
                return false;
            }
            // Argument equality is delegated to PortForwardingWizardData.equals; the action id
            // compared next is a per-class constant, so that check holds once the classes match.
            if (getWizardData() != null ? !getWizardData().equals(that.getWizardData()) : that.getWizardData() != null) {
                return false;
            }
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getWizardData() != null ? getWizardData().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionDestinationHostForLocalRuleToLabelForRule(actionId=" + getActionId() + "){"
                    + "wizardData=" + getWizardData()
                    + "}";
        }
    }
}
