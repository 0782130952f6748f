/*
 * Supplies the two exits from the local-rule intermediate-host step: one to the destination-host
 * step, which carries the wizard state, and one to the intermediate-host selector, which carries
 * no arguments. The argument-free exit reuses the navigation library's ActionOnlyNavDirections
 * with just a resource id. The other exit uses the nested class, which stores
 * PortForwardingWizardData in a map filled by its private constructor and turns it into a Bundle
 * on request. Both factories are static and keep no state between calls.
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

public class IntermediateHostForLocalRuleDirections {
    @NonNull
    public static ActionIntermediateHostForLocalRuleToDestinationHostForLocalRule actionToDestinationHostForLocalRule(
            @NonNull PortForwardingWizardData wizardData) {
        return new ActionIntermediateHostForLocalRuleToDestinationHostForLocalRule(wizardData);
    }

    /**
     * Returns a new argument-less action on each call; the selector step gets an empty argument
     * Bundle from it.
     */
    @NonNull
    public static NavDirections actionToIntermediateHostSelector() {
        return new ActionOnlyNavDirections(R.id.action_intermediateHostForLocalRule_to_intermediateHostSelector);
    }

    public static class ActionIntermediateHostForLocalRuleToDestinationHostForLocalRule implements NavDirections {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionIntermediateHostForLocalRuleToDestinationHostForLocalRule(
                @NonNull PortForwardingWizardData wizardData) {
            // The null check runs before the put, so the map never gets a null entry and
            // getWizardData never returns null for an instance built here.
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
            return R.id.action_intermediateHostForLocalRule_to_destinationHostForLocalRule;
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
            ActionIntermediateHostForLocalRuleToDestinationHostForLocalRule that = (ActionIntermediateHostForLocalRuleToDestinationHostForLocalRule) object;
            // Key presence is compared first, so two actions differ when only one carries the
            // argument, even if both values would read as null.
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
            return "ActionIntermediateHostForLocalRuleToDestinationHostForLocalRule(actionId=" + getActionId() + "){"
                    + "wizardData=" + getWizardData()
                    + "}";
        }
    }
}
