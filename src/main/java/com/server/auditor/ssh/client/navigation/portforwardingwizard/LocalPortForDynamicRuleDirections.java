/*
 * Defines the navigation action from the dynamic rule's local-port step to its intermediate-host
 * step, passing the PortForwardingWizardData along. The factory method wraps the data in the
 * action. Navigation then reads getActionId for the destination and getArguments for a Bundle
 * built from the stored map.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.io.Serializable;
import java.util.HashMap;

public class LocalPortForDynamicRuleDirections {
    @NonNull
    public static LocalPortForDynamicRuleDirections.ActionLocalPortForDynamicRuleToIntermediateHostForDynamicRule actionToIntermediateHostForDynamicRule(@NonNull PortForwardingWizardData wizardData) {
        return new LocalPortForDynamicRuleDirections.ActionLocalPortForDynamicRuleToIntermediateHostForDynamicRule(wizardData);
    }

    public static class ActionLocalPortForDynamicRuleToIntermediateHostForDynamicRule implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * Null is refused before anything is stored, so the map always has exactly one entry,
         * under wizardData.
         */
        private ActionLocalPortForDynamicRuleToIntermediateHostForDynamicRule(@NonNull PortForwardingWizardData wizardData) {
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
            // True for every instance, since the constructor always stores the key.
            if (this.arguments.containsKey("wizardData")) {
                PortForwardingWizardData wizardData = (PortForwardingWizardData)this.arguments.get("wizardData");
                // Which branch runs is fixed by whether PortForwardingWizardData implements
                // Parcelable; Serializable is tried only if it does not, and a class implementing
                // neither makes this method throw UnsupportedOperationException.
                if (Parcelable.class.isAssignableFrom(PortForwardingWizardData.class) || wizardData == null) {
                    bundle.putParcelable("wizardData", (Parcelable)Parcelable.class.cast(wizardData));
                } else {
                    if (!Serializable.class.isAssignableFrom(PortForwardingWizardData.class)) {
                        throw new UnsupportedOperationException(PortForwardingWizardData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    // Serializable.class.cast only checks the type; the object is put into the
                    // Bundle by reference and is serialized when the Bundle is.
                    bundle.putSerializable("wizardData", (Serializable)Serializable.class.cast(wizardData));
                }
            }

            return bundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_localPortForDynamicRule_to_intermediateHostForDynamicRule;
        }

        @NonNull
        public PortForwardingWizardData getWizardData() {
            // Cast back from the untyped map; it cannot be null, because of the constructor check.
            return (PortForwardingWizardData)this.arguments.get("wizardData");
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                LocalPortForDynamicRuleDirections.ActionLocalPortForDynamicRuleToIntermediateHostForDynamicRule that = (LocalPortForDynamicRuleDirections.ActionLocalPortForDynamicRuleToIntermediateHostForDynamicRule)object;
                // Key presence is compared first; both instances always have the key, so this
                // check never returns false for objects built through the constructor.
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

                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        public int hashCode() {
            int result = 1;
            // Example: wizardData hashing to 10 gives 31+10=41, then 41*31=1271, plus the action
            // id; int overflow wraps without error.
            result = 31 * result + (this.getWizardData() != null ? this.getWizardData().hashCode() : 0);
            return 31 * result + this.getActionId();
        }

        public String toString() {
            return "ActionLocalPortForDynamicRuleToIntermediateHostForDynamicRule(actionId=" + this.getActionId() + "){wizardData=" + this.getWizardData() + "}";
        }
    }
}
