/*
 * Provides the single navigation action from the label step to rule creation, carrying the
 * PortForwardingWizardData as its only argument. The action stores the data in a map at
 * construction and writes it into a fresh Bundle each time getArguments is called. It compares and
 * hashes by the data plus the action id.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.io.Serializable;
import java.util.HashMap;

public class LabelForRuleDirections {
    @NonNull
    public static LabelForRuleDirections.ActionLabelForRuleToCreateRule actionToCreateRule(@NonNull PortForwardingWizardData wizardData) {
        return new LabelForRuleDirections.ActionLabelForRuleToCreateRule(wizardData);
    }

    public static class ActionLabelForRuleToCreateRule implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * Rejects null, so getWizardData never returns null and getArguments always finds the key.
         */
        private ActionLabelForRuleToCreateRule(@NonNull PortForwardingWizardData wizardData) {
            if (wizardData == null) {
                throw new IllegalArgumentException("Argument \"wizardData\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("wizardData", wizardData);
            }
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // A new Bundle is built on each call, so callers can modify it without affecting this
            // action.
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("wizardData")) {
                PortForwardingWizardData wizardData = (PortForwardingWizardData)this.arguments.get("wizardData");
                // Parcelable is tried first and Serializable is the fallback; the choice depends
                // on the declared class, not on the runtime object.
                if (Parcelable.class.isAssignableFrom(PortForwardingWizardData.class) || wizardData == null) {
                    bundle.putParcelable("wizardData", (Parcelable)Parcelable.class.cast(wizardData));
                } else {
                    if (!Serializable.class.isAssignableFrom(PortForwardingWizardData.class)) {
                        // Thrown when getArguments runs, which is when navigation reads the
                        // arguments, not when the action is created.
                        throw new UnsupportedOperationException(PortForwardingWizardData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    bundle.putSerializable("wizardData", (Serializable)Serializable.class.cast(wizardData));
                }
            }

            return bundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_labelForRule_to_createRule;
        }

        @NonNull
        public PortForwardingWizardData getWizardData() {
            // Returns the same object that was passed to actionToCreateRule, not a copy.
            return (PortForwardingWizardData)this.arguments.get("wizardData");
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                LabelForRuleDirections.ActionLabelForRuleToCreateRule that = (LabelForRuleDirections.ActionLabelForRuleToCreateRule)object;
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

                    // The class match above means the ids are equal here, leaving
                    // wizardData.equals to decide.
                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        public int hashCode() {
            int result = 1;
            // With wizardData hashing to 4: 31*1+4=35, then 35*31=1085, plus the action id.
            result = 31 * result + (this.getWizardData() != null ? this.getWizardData().hashCode() : 0);
            return 31 * result + this.getActionId();
        }

        public String toString() {
            return "ActionLabelForRuleToCreateRule(actionId=" + this.getActionId() + "){wizardData=" + this.getWizardData() + "}";
        }
    }
}
