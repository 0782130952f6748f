/*
 * Offers the four exits from the type-selection step, each to a different first screen of the
 * wizard: rule creation, local port for a dynamic rule, port and address for a local rule, and
 * remote host for a remote rule. Each static factory wraps the same PortForwardingWizardData in
 * its own nested action class, and those classes differ only in name and in the resource id
 * returned by getActionId. Each class keeps its argument in a private map filled once by its
 * private constructor, and builds a new Bundle under "wizardData" whenever the navigation library
 * asks for it. Because equals requires the exact same class, two actions of different kinds never
 * compare equal, even with identical wizard data.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.io.Serializable;
import java.util.HashMap;

public class TypeSelectionScreenDirections {
    /**
     * Exit to the create-rule step; passing null throws IllegalArgumentException from the
     * constructor before any navigation happens.
     */
    @NonNull
    public static ActionTypeSelectionScreenToCreateRule actionToCreateRule(
            @NonNull PortForwardingWizardData wizardData) {
        return new ActionTypeSelectionScreenToCreateRule(wizardData);
    }

    /**
     * Exit to the local-port step of a dynamic rule; the wizard data object is stored in the
     * action's map by reference.
     */
    @NonNull
    public static ActionTypeSelectionScreenToLocalPortForDynamicRule actionToLocalPortForDynamicRule(
            @NonNull PortForwardingWizardData wizardData) {
        return new ActionTypeSelectionScreenToLocalPortForDynamicRule(wizardData);
    }

    /**
     * Exit to the port-and-address step of a local rule; the factory adds no logic beyond the
     * constructor's null check.
     */
    @NonNull
    public static ActionTypeSelectionScreenToPortAndAddressForLocalRule actionToPortAndAddressForLocalRule(
            @NonNull PortForwardingWizardData wizardData) {
        return new ActionTypeSelectionScreenToPortAndAddressForLocalRule(wizardData);
    }

    /**
     * Exit to the remote-host step of a remote rule; like the other factories, it returns a new
     * action object on every call.
     */
    @NonNull
    public static ActionTypeSelectionScreenToRemoteHostForRemoteRule actionToRemoteHostForRemoteRule(
            @NonNull PortForwardingWizardData wizardData) {
        return new ActionTypeSelectionScreenToRemoteHostForRemoteRule(wizardData);
    }

    /**
     * Action whose id is action_typeSelectionScreen_to_createRule; its argument handling matches
     * the other three nested classes line for line.
     */
    public static class ActionTypeSelectionScreenToCreateRule implements NavDirections {
        /**
         * The map is untyped, hence the unchecked casts in getArguments and getWizardData; a value
         * of another type under the key would fail at those casts with ClassCastException.
         */
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionTypeSelectionScreenToCreateRule(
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
                // Only one of the three branches can ever apply, since the test inspects
                // PortForwardingWizardData.class rather than the stored object; the else branch
                // reports the missing interface by throwing UnsupportedOperationException.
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
            // A resource constant, identical for every instance of this class, so it tells action
            // kinds apart but never two instances of the same kind.
            return R.id.action_typeSelectionScreen_to_createRule;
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
            // Comparing getClass instead of using instanceof keeps equals symmetric and stops a
            // subclass instance from matching.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionTypeSelectionScreenToCreateRule that = (ActionTypeSelectionScreenToCreateRule) object;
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
            // Mixes the data hash with the action id; for example, a data hash of 10 and an id of
            // 7 give 31 * (31 + 10) + 7 = 1278.
            result = 31 * result + (getWizardData() != null ? getWizardData().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Prints the numeric resource id, not its name, followed by the wizard data's own
            // toString.
            return "ActionTypeSelectionScreenToCreateRule(actionId=" + getActionId() + "){"
                    + "wizardData=" + getWizardData()
                    + "}";
        }
    }

    /**
     * Action for the local-port step of a dynamic rule; only getActionId and the class name set it
     * apart from its siblings.
     */
    public static class ActionTypeSelectionScreenToLocalPortForDynamicRule implements NavDirections {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionTypeSelectionScreenToLocalPortForDynamicRule(
                @NonNull PortForwardingWizardData wizardData) {
            // The guard runs before the map is touched, so a failed construction leaves no partly
            // built action.
            if (wizardData == null)
                throw new IllegalArgumentException("Argument \"wizardData\" is marked as non-null but was passed a null value.");
            this.arguments.put("wizardData", wizardData);
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            // Each call allocates a new Bundle; if the key were absent, the caller would get an
            // empty Bundle rather than an error.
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
            return R.id.action_typeSelectionScreen_to_localPortForDynamicRule;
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
            ActionTypeSelectionScreenToLocalPortForDynamicRule that = (ActionTypeSelectionScreenToLocalPortForDynamicRule) object;
            // Actions built by the factory always hold the key, so this check passes for them and
            // the data comparison below decides the result.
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
            return "ActionTypeSelectionScreenToLocalPortForDynamicRule(actionId=" + getActionId() + "){"
                    + "wizardData=" + getWizardData()
                    + "}";
        }
    }

    /**
     * Action for the port-and-address step of a local rule, with id
     * action_typeSelectionScreen_to_portAndAddressForLocalRule.
     */
    public static class ActionTypeSelectionScreenToPortAndAddressForLocalRule implements NavDirections {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionTypeSelectionScreenToPortAndAddressForLocalRule(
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
            return R.id.action_typeSelectionScreen_to_portAndAddressForLocalRule;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public PortForwardingWizardData getWizardData() {
            // Returns the stored reference itself, so any change to that object is seen by this
            // action's equals, hashCode and getArguments.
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
            ActionTypeSelectionScreenToPortAndAddressForLocalRule that = (ActionTypeSelectionScreenToPortAndAddressForLocalRule) object;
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
            // Consistent with equals: both use only the wizard data and the action id, so equal
            // actions produce equal hashes.
            result = 31 * result + (getWizardData() != null ? getWizardData().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionTypeSelectionScreenToPortAndAddressForLocalRule(actionId=" + getActionId() + "){"
                    + "wizardData=" + getWizardData()
                    + "}";
        }
    }

    /**
     * Action for the remote-host step of a remote rule, the fourth exit from type selection.
     */
    public static class ActionTypeSelectionScreenToRemoteHostForRemoteRule implements NavDirections {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionTypeSelectionScreenToRemoteHostForRemoteRule(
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
                // Null would still go to putParcelable and store a null entry; the constructor's
                // check keeps that case out for instances of this class.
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
            return R.id.action_typeSelectionScreen_to_remoteHostForRemoteRule;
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
            ActionTypeSelectionScreenToRemoteHostForRemoteRule that = (ActionTypeSelectionScreenToRemoteHostForRemoteRule) object;
            if (arguments.containsKey("wizardData") != that.arguments.containsKey("wizardData")) {
                return false;
            }
            if (getWizardData() != null ? !getWizardData().equals(that.getWizardData()) : that.getWizardData() != null) {
                // Falls back to a null-to-null match when this action's data is null; otherwise
                // the other side's value is handed to PortForwardingWizardData.equals.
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
            return "ActionTypeSelectionScreenToRemoteHostForRemoteRule(actionId=" + getActionId() + "){"
                    + "wizardData=" + getWizardData()
                    + "}";
        }
    }
}
