/*
 * Builds the single navigation action from the new-group screen to the company-details screen. The
 * static factory passes its four arguments to a private constructor that rejects a null
 * sharing_key or groupNameKey and stores all values in a private HashMap. Navigation reads
 * getActionId and getArguments from the result, while the getters, equals, hashCode and toString
 * read the same map back.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.util.HashMap;

public class CreateTeamTrialNewGroupDirections {
    /**
     * Same parameters and order as the landing screen's actionToCompanyDetails, but the returned
     * object has a different class and action id.
     */
    @NonNull
    public static ActionCreateTeamTrialNewGroupToCreateTeamTrialCompanyDetails actionToCompanyDetails(@NonNull String sharing_key, long sharingGroupId, @NonNull String groupNameKey, boolean isExistingGroupForHost) {
        return new ActionCreateTeamTrialNewGroupToCreateTeamTrialCompanyDetails(sharing_key, sharingGroupId, groupNameKey, isExistingGroupForHost);
    }

    public static class ActionCreateTeamTrialNewGroupToCreateTeamTrialCompanyDetails implements NavDirections {
        /**
         * Only the constructor writes here, so all four keys exist in every instance.
         */
        private final HashMap arguments = new HashMap();

        /**
         * A null sharing_key throws before anything is stored; a null groupNameKey throws after
         * the first two values are stored, and the partly filled object is discarded with the
         * exception.
         */
        private ActionCreateTeamTrialNewGroupToCreateTeamTrialCompanyDetails(@NonNull String sharing_key, long sharingGroupId, @NonNull String groupNameKey, boolean isExistingGroupForHost) {
            if (sharing_key == null) {
                throw new IllegalArgumentException("Argument \"sharing_key\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("sharing_key", sharing_key);
            this.arguments.put("sharingGroupId", sharingGroupId);
            if (groupNameKey == null) {
                throw new IllegalArgumentException("Argument \"groupNameKey\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("groupNameKey", groupNameKey);
            this.arguments.put("isExistingGroupForHost", isExistingGroupForHost);
        }

        @Override
        public int getActionId() {
            // This id, not the argument values, separates this action from the landing screen's
            // company-details action in the navigation graph.
            return R.id.action_createTeamTrialNewGroup_to_createTeamTrialCompanyDetails;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // Produces four Bundle entries under the same names the map uses; the destination must
            // read sharing_key with its underscore.
            Bundle __result = new Bundle();
            if (arguments.containsKey("sharing_key")) {
                String sharingKey = (String) arguments.get("sharing_key");
                __result.putString("sharing_key", sharingKey);
            }
            if (arguments.containsKey("sharingGroupId")) {
                long sharingGroupId = (long) arguments.get("sharingGroupId");
                __result.putLong("sharingGroupId", sharingGroupId);
            }
            if (arguments.containsKey("groupNameKey")) {
                String groupNameKey = (String) arguments.get("groupNameKey");
                __result.putString("groupNameKey", groupNameKey);
            }
            if (arguments.containsKey("isExistingGroupForHost")) {
                boolean isExistingGroupForHost = (boolean) arguments.get("isExistingGroupForHost");
                __result.putBoolean("isExistingGroupForHost", isExistingGroupForHost);
            }
            return __result;
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public String getSharingKey() {
            return (String) arguments.get("sharing_key");
        }

        @SuppressWarnings("unchecked")
        public long getSharingGroupId() {
            // The cast unboxes the stored Long; it works only because the constructor always
            // stores one.
            return (long) arguments.get("sharingGroupId");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public String getGroupNameKey() {
            // Returns the group name key given to the factory, already checked non-null.
            return (String) arguments.get("groupNameKey");
        }

        @SuppressWarnings("unchecked")
        public boolean getIsExistingGroupForHost() {
            return (boolean) arguments.get("isExistingGroupForHost");
        }

        /**
         * Fields are compared in constructor order, and each comparison checks key presence first,
         * then value; strings compare by content.
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionCreateTeamTrialNewGroupToCreateTeamTrialCompanyDetails that = (ActionCreateTeamTrialNewGroupToCreateTeamTrialCompanyDetails) object;
            if (arguments.containsKey("sharing_key") != that.arguments.containsKey("sharing_key")) {
                return false;
            }
            if (getSharingKey() != null ? !getSharingKey().equals(that.getSharingKey()) : that.getSharingKey() != null) {
                return false;
            }
            if (arguments.containsKey("sharingGroupId") != that.arguments.containsKey("sharingGroupId")) {
                return false;
            }
            if (getSharingGroupId() != that.getSharingGroupId()) {
                return false;
            }
            if (arguments.containsKey("groupNameKey") != that.arguments.containsKey("groupNameKey")) {
                return false;
            }
            // Null-aware comparison of groupNameKey; with the constructor's check, both values are
            // non-null here.
            if (getGroupNameKey() != null ? !getGroupNameKey().equals(that.getGroupNameKey()) : that.getGroupNameKey() != null) {
                return false;
            }
            if (arguments.containsKey("isExistingGroupForHost") != that.arguments.containsKey("isExistingGroupForHost")) {
                return false;
            }
            if (getIsExistingGroupForHost() != that.getIsExistingGroupForHost()) {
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
            result = 31 * result + (getSharingKey() != null ? getSharingKey().hashCode() : 0);
            // The long id is reduced to an int by xoring its halves; e.g. id 3 contributes 3 and
            // id -1 contributes 0.
            result = 31 * result + (int) (getSharingGroupId() ^ (getSharingGroupId() >>> 32));
            result = 31 * result + (getGroupNameKey() != null ? getGroupNameKey().hashCode() : 0);
            result = 31 * result + (getIsExistingGroupForHost() ? 1 : 0);
            // The action id is mixed in last, after the boolean's 1 or 0.
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Uses getter names such as sharingKey, which differ from the Bundle key sharing_key.
            return "ActionCreateTeamTrialNewGroupToCreateTeamTrialCompanyDetails(actionId=" + getActionId() + "){"
                    + "sharingKey=" + getSharingKey()
                    + ", sharingGroupId=" + getSharingGroupId()
                    + ", groupNameKey=" + getGroupNameKey()
                    + ", isExistingGroupForHost=" + getIsExistingGroupForHost()
                    + "}";
        }
    }
}
