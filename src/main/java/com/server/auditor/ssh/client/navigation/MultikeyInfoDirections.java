/*
 * Builds the navigation requests that leave the multikey information screen: one to the
 * multikey-unavailable screen, which needs no arguments, and one to the success screen for
 * credentials sharing. The second factory puts a group name, hosts count and group id into a
 * private map. getArguments copies them into a new Bundle together with a "sharingMode" string,
 * and equals, hashCode and toString cover those entries plus the action id.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.util.HashMap;

public class MultikeyInfoDirections {
    @NonNull
    public static NavDirections actionMultikeyInfoToMultikeyUnavailable() {
        // ActionOnlyNavDirections carries only the action id and an empty argument Bundle.
        return new ActionOnlyNavDirections(R.id.action_multikey_info_to_multikey_unavailable);
    }

    @NonNull
    public static ActionMultikeyInfoToSuccessCredentialsSharing actionMultikeyInfoToSuccessCredentialsSharing(@NonNull String groupName, int hostsCount, long groupId) {
        return new ActionMultikeyInfoToSuccessCredentialsSharing(groupName, hostsCount, groupId);
    }

    public static class ActionMultikeyInfoToSuccessCredentialsSharing implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionMultikeyInfoToSuccessCredentialsSharing(@NonNull String groupName, int hostsCount, long groupId) {
            // Only groupName is checked for null; hostsCount and groupId are primitives, boxed as
            // given, including zero or negative values.
            if (groupName == null) {
                throw new IllegalArgumentException("Argument \"groupName\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("groupName", groupName);
            this.arguments.put("hostsCount", Integer.valueOf(hostsCount));
            this.arguments.put("groupId", Long.valueOf(groupId));
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle result = new Bundle();
            // Nothing in this class puts sharingMode into the map, so the else branch writes the
            // fixed value "multikey" into every Bundle this class builds.
            if (this.arguments.containsKey("sharingMode")) {
                result.putString("sharingMode", (String) this.arguments.get("sharingMode"));
            } else {
                result.putString("sharingMode", "multikey");
            }
            // The constructor always stores groupName, hostsCount and groupId, so these three
            // checks pass for every instance made by the factory.
            if (this.arguments.containsKey("groupName")) {
                result.putString("groupName", (String) this.arguments.get("groupName"));
            }
            if (this.arguments.containsKey("hostsCount")) {
                result.putInt("hostsCount", ((Integer) this.arguments.get("hostsCount")).intValue());
            }
            if (this.arguments.containsKey("groupId")) {
                result.putLong("groupId", ((Long) this.arguments.get("groupId")).longValue());
            }
            return result;
        }

        @Override
        public int getActionId() {
            return R.id.action_multikey_info_to_success_credentials_sharing;
        }

        @NonNull
        public String getSharingMode() {
            return (String) this.arguments.get("sharingMode");
        }

        @NonNull
        public String getGroupName() {
            return (String) this.arguments.get("groupName");
        }

        @NonNull
        public int getHostsCount() {
            return ((Integer) this.arguments.get("hostsCount")).intValue();
        }

        @NonNull
        public long getGroupId() {
            return ((Long) this.arguments.get("groupId")).longValue();
        }

        @Override // java.lang.Object
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionMultikeyInfoToSuccessCredentialsSharing that = (ActionMultikeyInfoToSuccessCredentialsSharing) object;
            // Each field is compared first by whether its key is present and then by its value, so
            // two instances match only when they carry the same entries and the same action id.
            if (this.arguments.containsKey("sharingMode") != that.arguments.containsKey("sharingMode")) {
                return false;
            }
            if (getSharingMode() == null ? that.getSharingMode() != null : !getSharingMode().equals(that.getSharingMode())) {
                return false;
            }
            if (this.arguments.containsKey("groupName") != that.arguments.containsKey("groupName")) {
                return false;
            }
            if (getGroupName() == null ? that.getGroupName() != null : !getGroupName().equals(that.getGroupName())) {
                return false;
            }
            if (this.arguments.containsKey("hostsCount") != that.arguments.containsKey("hostsCount")) {
                return false;
            }
            if (getHostsCount() != that.getHostsCount()) {
                return false;
            }
            if (this.arguments.containsKey("groupId") != that.arguments.containsKey("groupId")) {
                return false;
            }
            if (getGroupId() != that.getGroupId()) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override // java.lang.Object
        public int hashCode() {
            // Folds the fields in the same order equals checks them, using the 31 multiplier. The
            // long groupId is reduced to an int by XOR-ing its high and low halves, so groupId 5
            // contributes 5 and groupId 4294967296 contributes 1. An absent sharingMode
            // contributes 0 before the first + 31.
            return (((((((((getSharingMode() != null ? getSharingMode().hashCode() : 0) + 31) * 31) + (getGroupName() != null ? getGroupName().hashCode() : 0)) * 31) + getHostsCount()) * 31) + ((int) (getGroupId() ^ (getGroupId() >>> 32)))) * 31) + getActionId();
        }

        @Override // java.lang.Object
        @NonNull
        public String toString() {
            return "ActionMultikeyInfoToSuccessCredentialsSharing(actionId=" + getActionId() + "){sharingMode=" + getSharingMode() + ", groupName=" + getGroupName() + ", hostsCount=" + getHostsCount() + ", groupId=" + getGroupId() + "}";
        }
    }
}
