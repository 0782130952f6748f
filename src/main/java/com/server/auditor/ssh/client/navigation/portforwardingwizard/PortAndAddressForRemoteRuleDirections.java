/*
 * Provides the navigation action that moves from the remote rule's port-and-address step to its
 * destination-host step, carrying the PortForwardingWizardData.
 * actionToDestinationHostForRemoteRule builds the action. Its getArguments packs the stored data
 * into a Bundle as Parcelable or Serializable, depending on the data class, and getActionId names
 * the target action.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.io.Serializable;
import java.util.HashMap;

public class PortAndAddressForRemoteRuleDirections {
    @NonNull
    public static PortAndAddressForRemoteRuleDirections.ActionPortAndAddressForRemoteRuleToDestinationHostForRemoteRule actionToDestinationHostForRemoteRule(@NonNull PortForwardingWizardData wizardData) {
        return new PortAndAddressForRemoteRuleDirections.ActionPortAndAddressForRemoteRuleToDestinationHostForRemoteRule(wizardData);
    }

    public static class ActionPortAndAddressForRemoteRuleToDestinationHostForRemoteRule implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * The null check comes first, so a rejected call leaves no partly built action.
         */
        private ActionPortAndAddressForRemoteRuleToDestinationHostForRemoteRule(@NonNull PortForwardingWizardData wizardData) {
            if (wizardData == null) {
                throw new IllegalArgumentException("Argument \"wizardData\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("wizardData", wizardData);
            }
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            // The key is present for every instance, because the constructor stores it
            // unconditionally after the null check.
            if (this.arguments.containsKey("wizardData")) {
                PortForwardingWizardData wizardData = (PortForwardingWizardData)this.arguments.get("wizardData");
                // Parcelable.class.cast and Serializable.class.cast below are checked casts on the
                // declared type; the object reference goes into the Bundle unchanged.
                if (Parcelable.class.isAssignableFrom(PortForwardingWizardData.class) || wizardData == null) {
                    bundle.putParcelable("wizardData", (Parcelable)Parcelable.class.cast(wizardData));
                } else {
                    if (!Serializable.class.isAssignableFrom(PortForwardingWizardData.class)) {
                        // A wizard data class that is neither Parcelable nor Serializable fails
                        // here each time the arguments are requested.
                        throw new UnsupportedOperationException(PortForwardingWizardData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    bundle.putSerializable("wizardData", (Serializable)Serializable.class.cast(wizardData));
                }
            }

            return bundle;
        }

        @Override
        public int getActionId() {
            // Fixed for the class, so all instances report the same action id.
            return R.id.action_portAndAddressForRemoteRule_to_destinationHostForRemoteRule;
        }

        @NonNull
        public PortForwardingWizardData getWizardData() {
            return (PortForwardingWizardData)this.arguments.get("wizardData");
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                PortAndAddressForRemoteRuleDirections.ActionPortAndAddressForRemoteRuleToDestinationHostForRemoteRule that = (PortAndAddressForRemoteRuleDirections.ActionPortAndAddressForRemoteRuleToDestinationHostForRemoteRule)object;
                // Instances from the constructor always agree on presence, so the decision falls
                // to the wizardData comparison.
                if (this.arguments.containsKey("wizardData") != that.arguments.containsKey("wizardData")) {
                    return false;
                } else {
                    if (this.getWizardData() != null) {
                        if (!this.getWizardData().equals(that.getWizardData())) {
                            return false;
                        }
                    } else if (that.getWizardData() != null) {
                        return false;
                    }

                    // Equal for any two instances of this class, so it never changes the outcome.
                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        public int hashCode() {
            int result = 1;
            // Example: wizardData hashing to 6 gives 31*1+6=37, then 37*31=1147, plus the action
            // id.
            result = 31 * result + (this.getWizardData() != null ? this.getWizardData().hashCode() : 0);
            return 31 * result + this.getActionId();
        }

        public String toString() {
            return "ActionPortAndAddressForRemoteRuleToDestinationHostForRemoteRule(actionId=" + this.getActionId() + "){wizardData=" + this.getWizardData() + "}";
        }
    }
}
