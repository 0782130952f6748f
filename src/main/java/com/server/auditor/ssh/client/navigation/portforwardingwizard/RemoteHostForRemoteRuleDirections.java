/*
 * Supplies the two exits from the remote-host step of a remote rule: an argument-free move to the
 * intermediate-host selector, and a move to the port-and-address step that carries the wizard
 * state. The first is a plain ActionOnlyNavDirections built from a resource id. The second is the
 * nested class, which keeps PortForwardingWizardData in a map written once by its private
 * constructor. The navigation library reads the target from getActionId and the payload from
 * getArguments, and the remaining methods compare, hash and print actions by that same argument
 * and id.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.io.Serializable;
import java.util.HashMap;

public class RemoteHostForRemoteRuleDirections {
    @NonNull
    public static NavDirections actionToIntermediateHostSelector() {
        return new ActionOnlyNavDirections(R.id.action_remoteHostForRemoteRule_to_intermediateHostSelector);
    }

    /**
     * Factory for the argument-carrying exit; it is the only caller of the private constructor, so
     * every instance passes through its null check.
     */
    @NonNull
    public static ActionRemoteHostForRemoteRuleToPortAndAddressForRemoteRule actionToPortAndAddressForRemoteRule(
            @NonNull PortForwardingWizardData wizardData) {
        return new ActionRemoteHostForRemoteRuleToPortAndAddressForRemoteRule(wizardData);
    }

    public static class ActionRemoteHostForRemoteRuleToPortAndAddressForRemoteRule implements NavDirections {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionRemoteHostForRemoteRuleToPortAndAddressForRemoteRule(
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
                // Null also leads to putParcelable, which would store a null entry under the key
                // instead of leaving it out; with the constructor check in place, the value is
                // non-null here.
                if (Parcelable.class.isAssignableFrom(PortForwardingWizardData.class) ||
                        wizardData == null) {
                    __outBundle.putParcelable("wizardData", (Parcelable) Parcelable.class.cast(wizardData));
                } else if (Serializable.class.isAssignableFrom(PortForwardingWizardData.class)) {
                    __outBundle.putSerializable("wizardData", (Serializable) Serializable.class.cast(wizardData));
                } else {
                    // Reached only if PortForwardingWizardData implements neither interface; the
                    // failure then appears when the Bundle is requested, not when the action is
                    // built.
                    throw new UnsupportedOperationException(PortForwardingWizardData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_remoteHostForRemoteRule_to_portAndAddressForRemoteRule;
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
            ActionRemoteHostForRemoteRuleToPortAndAddressForRemoteRule that = (ActionRemoteHostForRemoteRuleToPortAndAddressForRemoteRule) object;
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
            result = 31 * result + (getWizardData() != null ? getWizardData().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionRemoteHostForRemoteRuleToPortAndAddressForRemoteRule(actionId=" + getActionId() + "){"
                    + "wizardData=" + getWizardData()
                    + "}";
        }
    }
}
