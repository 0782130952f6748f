/*
 * Builds the navigation actions that leave the intermediate-host step of the dynamic rule wizard.
 * One goes to the host selector with no arguments, and one goes to the label step, carrying the
 * PortForwardingWizardData forward. The second action keeps its argument in a map, turns it into a
 * Bundle on demand in getArguments, and reports its destination through getActionId.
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

public class IntermediateHostForDynamicRuleDirections {
    @NonNull
    public static NavDirections actionToIntermediateHostSelector() {
        // ActionOnlyNavDirections carries only the action id, so the selector receives an empty
        // argument Bundle.
        return new ActionOnlyNavDirections(R.id.action_intermediateHostForDynamicRule_to_intermediateHostSelector);
    }

    @NonNull
    public static IntermediateHostForDynamicRuleDirections.ActionIntermediateHostForDynamicRuleToLabelForRule actionToLabelForRule(@NonNull PortForwardingWizardData wizardData) {
        return new IntermediateHostForDynamicRuleDirections.ActionIntermediateHostForDynamicRuleToLabelForRule(wizardData);
    }

    public static class ActionIntermediateHostForDynamicRuleToLabelForRule implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * A null wizardData is refused here, so every instance holds a non-null value under the
         * wizardData key.
         */
        private ActionIntermediateHostForDynamicRuleToLabelForRule(@NonNull PortForwardingWizardData wizardData) {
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
                // The isAssignableFrom tests depend only on the declared class, so the same branch
                // is taken on every call; the null half of the condition is never met, because the
                // constructor rejects null.
                if (Parcelable.class.isAssignableFrom(PortForwardingWizardData.class) || wizardData == null) {
                    bundle.putParcelable("wizardData", (Parcelable)Parcelable.class.cast(wizardData));
                } else {
                    // If the class is neither Parcelable nor Serializable, the Bundle cannot hold
                    // it, and this throws when the arguments are requested rather than at
                    // construction.
                    if (!Serializable.class.isAssignableFrom(PortForwardingWizardData.class)) {
                        throw new UnsupportedOperationException(PortForwardingWizardData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    bundle.putSerializable("wizardData", (Serializable)Serializable.class.cast(wizardData));
                }
            }

            return bundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_intermediateHostForDynamicRule_to_labelForRule;
        }

        @NonNull
        public PortForwardingWizardData getWizardData() {
            return (PortForwardingWizardData)this.arguments.get("wizardData");
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                IntermediateHostForDynamicRuleDirections.ActionIntermediateHostForDynamicRuleToLabelForRule that = (IntermediateHostForDynamicRuleDirections.ActionIntermediateHostForDynamicRuleToLabelForRule)object;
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

                    // Both objects are of the same class here, so the action ids always match and
                    // equality rests on wizardData.equals.
                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        public int hashCode() {
            int result = 1;
            // Example: wizardData hashing to 7 gives 31*1+7=38, then 38*31=1178, plus the action
            // id.
            result = 31 * result + (this.getWizardData() != null ? this.getWizardData().hashCode() : 0);
            return 31 * result + this.getActionId();
        }

        public String toString() {
            return "ActionIntermediateHostForDynamicRuleToLabelForRule(actionId=" + this.getActionId() + "){wizardData=" + this.getWizardData() + "}";
        }
    }
}
