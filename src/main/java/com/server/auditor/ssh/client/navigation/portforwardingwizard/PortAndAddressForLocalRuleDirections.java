/*
 * Supplies the navigation action from the local rule's port-and-address step to its
 * intermediate-host step, with PortForwardingWizardData as the sole argument. The action keeps the
 * data in a private map that is never changed after construction. It produces a new Bundle from
 * that map on each getArguments call, and implements equals and hashCode over the data and the
 * fixed action id.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.io.Serializable;
import java.util.HashMap;

public class PortAndAddressForLocalRuleDirections {
    @NonNull
    public static PortAndAddressForLocalRuleDirections.ActionPortAndAddressForLocalRuleToIntermediateHostForLocalRule actionToIntermediateHostForLocalRule(@NonNull PortForwardingWizardData wizardData) {
        return new PortAndAddressForLocalRuleDirections.ActionPortAndAddressForLocalRuleToIntermediateHostForLocalRule(wizardData);
    }

    public static class ActionPortAndAddressForLocalRuleToIntermediateHostForLocalRule implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionPortAndAddressForLocalRuleToIntermediateHostForLocalRule(@NonNull PortForwardingWizardData wizardData) {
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
            if (this.arguments.containsKey("wizardData")) {
                PortForwardingWizardData wizardData = (PortForwardingWizardData)this.arguments.get("wizardData");
                // Parcelable takes priority over Serializable; the choice depends on the declared
                // class, so it is the same on every call.
                if (Parcelable.class.isAssignableFrom(PortForwardingWizardData.class) || wizardData == null) {
                    bundle.putParcelable("wizardData", (Parcelable)Parcelable.class.cast(wizardData));
                } else {
                    if (!Serializable.class.isAssignableFrom(PortForwardingWizardData.class)) {
                        // Reached only when the class implements neither interface; no Bundle is
                        // returned in that case.
                        throw new UnsupportedOperationException(PortForwardingWizardData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    bundle.putSerializable("wizardData", (Serializable)Serializable.class.cast(wizardData));
                }
            }

            // If wizardData were absent the Bundle would simply be empty, but the constructor
            // prevents that.
            return bundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_portAndAddressForLocalRule_to_intermediateHostForLocalRule;
        }

        @NonNull
        public PortForwardingWizardData getWizardData() {
            return (PortForwardingWizardData)this.arguments.get("wizardData");
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                PortAndAddressForLocalRuleDirections.ActionPortAndAddressForLocalRuleToIntermediateHostForLocalRule that = (PortAndAddressForLocalRuleDirections.ActionPortAndAddressForLocalRuleToIntermediateHostForLocalRule)object;
                // Presence is equal for any two constructed instances, so the value comparison
                // below decides equality.
                if (this.arguments.containsKey("wizardData") != that.arguments.containsKey("wizardData")) {
                    return false;
                } else {
                    // A null-aware comparison, though the constructor already ensures wizardData
                    // is non-null.
                    if (this.getWizardData() != null) {
                        if (!this.getWizardData().equals(that.getWizardData())) {
                            return false;
                        }
                    } else if (that.getWizardData() != null) {
                        return false;
                    }

                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        public int hashCode() {
            int result = 1;
            // Example: wizardData hashing to 3 gives 31*1+3=34, then 34*31=1054, plus the action
            // id.
            result = 31 * result + (this.getWizardData() != null ? this.getWizardData().hashCode() : 0);
            return 31 * result + this.getActionId();
        }

        public String toString() {
            // The debug text includes the action id and wizardData's own toString.
            return "ActionPortAndAddressForLocalRuleToIntermediateHostForLocalRule(actionId=" + this.getActionId() + "){wizardData=" + this.getWizardData() + "}";
        }
    }
}
