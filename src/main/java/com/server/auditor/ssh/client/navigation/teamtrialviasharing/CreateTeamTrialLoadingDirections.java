/*
 * Builds the three navigation actions that leave the team-trial loading screen: to an offline
 * screen, to an error screen, and to inviting colleagues. The first two carry a required
 * CreateTeamTrialSharingData object, which getArguments writes into the Bundle as a Parcelable or
 * Serializable depending on what that class implements; the error action also has an optional
 * errorMessage set by chaining setErrorMessage after the factory. The invite action carries only a
 * sharingGroupId. Each action keeps its values in a private HashMap that the getters, equals,
 * hashCode and toString all read.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.contracts.teamtrial.CreateTeamTrialSharingData;

import java.io.Serializable;
import java.util.HashMap;

public class CreateTeamTrialLoadingDirections {
    /**
     * Throws IllegalArgumentException for a null data object instead of building an action.
     */
    @NonNull
    public static ActionCreateTeamTrialLoadingToCreateTeamTrialOffline actionToCreateTeamTrialOffline(@NonNull CreateTeamTrialSharingData createTeamTrialSharingData) {
        return new ActionCreateTeamTrialLoadingToCreateTeamTrialOffline(createTeamTrialSharingData);
    }

    /**
     * Returns an action without errorMessage set; call setErrorMessage on the result before
     * navigating to supply one.
     */
    @NonNull
    public static ActionCreateTeamTrialLoadingToCreateTeamTrialError actionToCreateTeamTrialError(@NonNull CreateTeamTrialSharingData createTeamTrialSharingData) {
        return new ActionCreateTeamTrialLoadingToCreateTeamTrialError(createTeamTrialSharingData);
    }

    /**
     * Takes a primitive id, so no null check exists; any long, including 0 or a negative value, is
     * accepted as is.
     */
    @NonNull
    public static ActionCreateTeamTrialLoadingToInviteColleagues actionToInviteColleagues(long sharingGroupId) {
        return new ActionCreateTeamTrialLoadingToInviteColleagues(sharingGroupId);
    }

    public static class ActionCreateTeamTrialLoadingToCreateTeamTrialOffline implements NavDirections {
        /**
         * Holds a single entry for the sharing-data object, written only by the constructor.
         */
        private final HashMap arguments = new HashMap();

        private ActionCreateTeamTrialLoadingToCreateTeamTrialOffline(@NonNull CreateTeamTrialSharingData createTeamTrialSharingData) {
            if (createTeamTrialSharingData == null) {
                throw new IllegalArgumentException("Argument \"createTeamTrialSharingData\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("createTeamTrialSharingData", createTeamTrialSharingData);
        }

        @Override
        public int getActionId() {
            // Selects the loading-to-offline action in the navigation graph; the offline and error
            // actions differ in id and in the extra message argument.
            return R.id.action_createTeamTrialLoading_to_createTeamTrialOffline;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("createTeamTrialSharingData")) {
                // The test inspects the declared class, not the instance, so the chosen branch is
                // the same on every call; the null half never applies here because the constructor
                // refuses null.
                CreateTeamTrialSharingData createTeamTrialSharingData = (CreateTeamTrialSharingData) arguments.get("createTeamTrialSharingData");
                // Stored as Parcelable when possible, otherwise as Serializable
                if (Parcelable.class.isAssignableFrom(CreateTeamTrialSharingData.class) || createTeamTrialSharingData == null) {
                    __result.putParcelable("createTeamTrialSharingData", (Parcelable) Parcelable.class.cast(createTeamTrialSharingData));
                } else if (Serializable.class.isAssignableFrom(CreateTeamTrialSharingData.class)) {
                    __result.putSerializable("createTeamTrialSharingData", (Serializable) Serializable.class.cast(createTeamTrialSharingData));
                } else {
                    // Reached only when CreateTeamTrialSharingData implements neither interface,
                    // in which case every call to getArguments throws.
                    throw new UnsupportedOperationException(CreateTeamTrialSharingData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public CreateTeamTrialSharingData getCreateTeamTrialSharingData() {
            // Returns the object given to the factory, which the constructor has already checked
            // is non-null.
            return (CreateTeamTrialSharingData) arguments.get("createTeamTrialSharingData");
        }

        @Override
        public boolean equals(Object object) {
            // Same class, same key presence, equal data object and same action id are all
            // required.
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionCreateTeamTrialLoadingToCreateTeamTrialOffline that = (ActionCreateTeamTrialLoadingToCreateTeamTrialOffline) object;
            if (arguments.containsKey("createTeamTrialSharingData") != that.arguments.containsKey("createTeamTrialSharingData")) {
                return false;
            }
            // Equality delegates to CreateTeamTrialSharingData.equals, so whether two actions
            // match depends on how that class defines equality.
            if (getCreateTeamTrialSharingData() != null ? !getCreateTeamTrialSharingData().equals(that.getCreateTeamTrialSharingData()) : that.getCreateTeamTrialSharingData() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Hash of the data object plus the action id, using the 31 multiplier; it stays
            // consistent with equals only if the data class keeps its own equals and hashCode
            // consistent.
            result = 31 * result + (getCreateTeamTrialSharingData() != null ? getCreateTeamTrialSharingData().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Includes the data object's own toString output.
            return "ActionCreateTeamTrialLoadingToCreateTeamTrialOffline(actionId=" + getActionId() + "){"
                    + "createTeamTrialSharingData=" + getCreateTeamTrialSharingData()
                    + "}";
        }
    }

    /**
     * Shares the required sharing-data argument with the offline action and adds an optional
     * errorMessage that has no constructor parameter.
     */
    public static class ActionCreateTeamTrialLoadingToCreateTeamTrialError implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionCreateTeamTrialLoadingToCreateTeamTrialError(@NonNull CreateTeamTrialSharingData createTeamTrialSharingData) {
            if (createTeamTrialSharingData == null) {
                throw new IllegalArgumentException("Argument \"createTeamTrialSharingData\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("createTeamTrialSharingData", createTeamTrialSharingData);
        }

        @Override
        public int getActionId() {
            return R.id.action_createTeamTrialLoading_to_createTeamTrialError;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // Same Parcelable-or-Serializable choice as the offline action for the data object,
            // followed by the error message.
            if (arguments.containsKey("createTeamTrialSharingData")) {
                CreateTeamTrialSharingData createTeamTrialSharingData = (CreateTeamTrialSharingData) arguments.get("createTeamTrialSharingData");
                // Stored as Parcelable when possible, otherwise as Serializable
                if (Parcelable.class.isAssignableFrom(CreateTeamTrialSharingData.class) || createTeamTrialSharingData == null) {
                    __result.putParcelable("createTeamTrialSharingData", (Parcelable) Parcelable.class.cast(createTeamTrialSharingData));
                } else if (Serializable.class.isAssignableFrom(CreateTeamTrialSharingData.class)) {
                    __result.putSerializable("createTeamTrialSharingData", (Serializable) Serializable.class.cast(createTeamTrialSharingData));
                } else {
                    throw new UnsupportedOperationException(CreateTeamTrialSharingData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            // When setErrorMessage was never called, the Bundle still gets errorMessage as an
            // empty string, so the destination always finds the key; the bare factory result
            // yields errorMessage = "".
            if (arguments.containsKey("errorMessage")) {
                String errorMessage = (String) arguments.get("errorMessage");
                __result.putString("errorMessage", errorMessage);
            } else {
                __result.putString("errorMessage", "");
            }
            return __result;
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public CreateTeamTrialSharingData getCreateTeamTrialSharingData() {
            return (CreateTeamTrialSharingData) arguments.get("createTeamTrialSharingData");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getErrorMessage() {
            // Reads only what setErrorMessage stored; the empty-string default exists in
            // getArguments alone, not in the map.
            return (String) arguments.get("errorMessage");
        }

        /**
         * Overwrites any earlier message and returns this same object, so calls chain, e.g.
         * actionToCreateTeamTrialError(data).setErrorMessage(msg).
         */
        @NonNull
        public ActionCreateTeamTrialLoadingToCreateTeamTrialError setErrorMessage(@NonNull String errorMessage) {
            this.arguments.put("errorMessage", errorMessage);
            return this;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionCreateTeamTrialLoadingToCreateTeamTrialError that = (ActionCreateTeamTrialLoadingToCreateTeamTrialError) object;
            if (arguments.containsKey("createTeamTrialSharingData") != that.arguments.containsKey("createTeamTrialSharingData")) {
                return false;
            }
            if (getCreateTeamTrialSharingData() != null ? !getCreateTeamTrialSharingData().equals(that.getCreateTeamTrialSharingData()) : that.getCreateTeamTrialSharingData() != null) {
                return false;
            }
            // Key presence is compared before values, so an action whose message was set to "" is
            // not equal to one never given a message, although both produce the same Bundle.
            if (arguments.containsKey("errorMessage") != that.arguments.containsKey("errorMessage")) {
                return false;
            }
            if (getErrorMessage() != null ? !getErrorMessage().equals(that.getErrorMessage()) : that.getErrorMessage() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getCreateTeamTrialSharingData() != null ? getCreateTeamTrialSharingData().hashCode() : 0);
            // The message hash enters after the data object's hash and before the action id.
            result = 31 * result + (getErrorMessage() != null ? getErrorMessage().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionCreateTeamTrialLoadingToCreateTeamTrialError(actionId=" + getActionId() + "){"
                    + "createTeamTrialSharingData=" + getCreateTeamTrialSharingData()
                    + ", errorMessage=" + getErrorMessage()
                    + "}";
        }
    }

    /**
     * Carries only the group id, so unlike its siblings it has no argument that can fail
     * validation, and its constructor never throws.
     */
    public static class ActionCreateTeamTrialLoadingToInviteColleagues implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionCreateTeamTrialLoadingToInviteColleagues(long sharingGroupId) {
            this.arguments.put("sharingGroupId", sharingGroupId);
        }

        @Override
        public int getActionId() {
            return R.id.action_createTeamTrialLoading_to_inviteColleagues;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // Writes the id under sharingGroupId as a long; the guard always passes since the
            // constructor stores it.
            Bundle __result = new Bundle();
            if (arguments.containsKey("sharingGroupId")) {
                long sharingGroupId = (long) arguments.get("sharingGroupId");
                __result.putLong("sharingGroupId", sharingGroupId);
            }
            return __result;
        }

        @SuppressWarnings("unchecked")
        public long getSharingGroupId() {
            // Unboxes the stored Long; the constructor always stores it, so this never sees a
            // missing key.
            return (long) arguments.get("sharingGroupId");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionCreateTeamTrialLoadingToInviteColleagues that = (ActionCreateTeamTrialLoadingToInviteColleagues) object;
            if (arguments.containsKey("sharingGroupId") != that.arguments.containsKey("sharingGroupId")) {
                return false;
            }
            if (getSharingGroupId() != that.getSharingGroupId()) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Folds the 64-bit id into 32 bits by xoring the halves; e.g. 42 stays 42, while 2^32
            // + 42 gives 43.
            result = 31 * result + (int) (getSharingGroupId() ^ (getSharingGroupId() >>> 32));
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionCreateTeamTrialLoadingToInviteColleagues(actionId=" + getActionId() + "){"
                    + "sharingGroupId=" + getSharingGroupId()
                    + "}";
        }
    }
}
