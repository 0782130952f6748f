/*
 * Builds navigation directions from a choose-sharing-mode screen to three info destinations:
 * multikey, share credentials and do-not-share credentials. Each static factory wraps the same
 * three values (group name, hosts count, group id) in its own NavDirections class. That class
 * stores the values in a private map, exposes them as a Bundle through getArguments and pairs them
 * with a fixed action id. The three nested classes have identical structure and differ only in
 * class name and the action id they return, so a change to the argument set must be made in all
 * three.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.util.HashMap;

public class ChooseSharingModeDirections {

    /**
     * Returns directions for action_choose_sharing_mode_to_multikey_info. groupName must be
     * non-null or the constructor throws IllegalArgumentException before anything is stored.
     */
    public static ActionChooseSharingModeToMultikeyInfo actionToMultikeyInfo(String groupName,
                                                                             int hostsCount, long groupId) {
        return new ActionChooseSharingModeToMultikeyInfo(groupName, hostsCount, groupId);
    }

    /**
     * Takes the same arguments as actionToMultikeyInfo, but the result follows
     * action_choose_sharing_mode_to_share_credentials_info.
     */
    public static ActionChooseSharingModeToShareCredentialsInfo actionToShareCredentialsInfo(
            String groupName, int hostsCount, long groupId) {
        return new ActionChooseSharingModeToShareCredentialsInfo(groupName, hostsCount, groupId);
    }

    /**
     * Takes the same arguments again, and the returned directions use
     * action_choose_sharing_mode_to_do_not_share_credentials_info.
     */
    public static ActionChooseSharingModeToDoNotShareCredentialsInfo actionToDoNotShareCredentialsInfo(
            String groupName, int hostsCount, long groupId) {
        return new ActionChooseSharingModeToDoNotShareCredentialsInfo(groupName, hostsCount, groupId);
    }

    /**
     * Fixed once built: the constructor is private, only it writes to arguments, and there is no
     * setter, so instances come only from actionToMultikeyInfo with all three values set.
     */
    public static class ActionChooseSharingModeToMultikeyInfo implements NavDirections {
        /**
         * Raw map from argument name to boxed value. Autoboxing stores hostsCount as Integer and
         * groupId as Long, and the getters and getArguments rely on those exact types when casting
         * back.
         */
        private final HashMap arguments = new HashMap();

        private ActionChooseSharingModeToMultikeyInfo(String groupName, int hostsCount,
                                                      long groupId) {
            // Checked before anything is stored, so every instance that exists holds a non-null
            // groupName. hostsCount and groupId are primitives and cannot be null.
            if (groupName == null) {
                throw new IllegalArgumentException("Argument \"groupName\" is marked as non-null but was passed a null value.");
            }
            arguments.put("groupName", groupName);
            arguments.put("hostsCount", hostsCount);
            arguments.put("groupId", groupId);
        }

        @SuppressWarnings("unchecked")
        @Override
        public Bundle getArguments() {
            // Copies each stored value into a fresh Bundle under the same key string, using the
            // typed put that matches its boxed type. NavController.navigate reads this Bundle
            // together with getActionId.
            Bundle __result = new Bundle();
            // The constructor always stores all three keys, so each of these containsKey guards is
            // true for every instance.
            if (arguments.containsKey("groupName")) {
                __result.putString("groupName", (String) arguments.get("groupName"));
            }
            if (arguments.containsKey("hostsCount")) {
                __result.putInt("hostsCount", (Integer) arguments.get("hostsCount"));
            }
            if (arguments.containsKey("groupId")) {
                __result.putLong("groupId", (Long) arguments.get("groupId"));
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_choose_sharing_mode_to_multikey_info;
        }

        @SuppressWarnings("unchecked")
        public String getGroupName() {
            return (String) arguments.get("groupName");
        }

        @SuppressWarnings("unchecked")
        public int getHostsCount() {
            // Unboxes the Integer the constructor stored; a value of any other type under this key
            // would make the cast throw ClassCastException.
            return (Integer) arguments.get("hostsCount");
        }

        @SuppressWarnings("unchecked")
        public long getGroupId() {
            // The cast must be to Long, matching the autoboxed long put in the constructor;
            // casting to Integer here would throw ClassCastException.
            return (Long) arguments.get("groupId");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // Exact class comparison, so an instance of a subclass never equals an instance of
            // this class even with identical arguments.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionChooseSharingModeToMultikeyInfo that = (ActionChooseSharingModeToMultikeyInfo) object;
            if (arguments.containsKey("groupName") != that.arguments.containsKey("groupName")) {
                return false;
            }
            // Null-tolerant string comparison. With the constructor's null check both sides are
            // non-null, so this amounts to String.equals.
            if (getGroupName() != null ? !getGroupName().equals(that.getGroupName()) : that.getGroupName() != null) {
                return false;
            }
            if (arguments.containsKey("hostsCount") != that.arguments.containsKey("hostsCount")) {
                return false;
            }
            if (getHostsCount() != that.getHostsCount()) {
                return false;
            }
            if (arguments.containsKey("groupId") != that.arguments.containsKey("groupId")) {
                return false;
            }
            if (getGroupId() != that.getGroupId()) {
                return false;
            }
            // For two objects that passed the exact class check this compares the same constant,
            // so it always holds at this point.
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Starts at 1 and multiplies by 31 before adding each field, over the same fields
            // equals compares, so equal instances hash equally. Int overflow simply wraps.
            int result = 1;
            result = 31 * result + (getGroupName() != null ? getGroupName().hashCode() : 0);
            result = 31 * result + getHostsCount();
            // Folds the 64-bit id into 32 bits by XORing the high half into the low half. Example:
            // groupId 4294967297 (2^32 + 1) gives 4294967297 ^ 1 = 4294967296, whose low 32 bits
            // are 0, so this step adds 0.
            result = 31 * result + (int) (getGroupId() ^ (getGroupId() >>> 32));
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // The output names the class and action id, so directions to different destinations
            // print differently even when their arguments match.
            return "ActionChooseSharingModeToMultikeyInfo(actionId=" + getActionId() + "){"
                    + "groupName=" + getGroupName()
                    + ", hostsCount=" + getHostsCount()
                    + ", groupId=" + getGroupId()
                    + "}";
        }
    }

    /**
     * Uses the same storage and null check as the multikey class; only the action id from
     * getActionId differs, and that id also feeds equals and hashCode.
     */
    public static class ActionChooseSharingModeToShareCredentialsInfo implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionChooseSharingModeToShareCredentialsInfo(String groupName,
                                                              int hostsCount, long groupId) {
            if (groupName == null) {
                throw new IllegalArgumentException("Argument \"groupName\" is marked as non-null but was passed a null value.");
            }
            arguments.put("groupName", groupName);
            arguments.put("hostsCount", hostsCount);
            arguments.put("groupId", groupId);
        }

        @SuppressWarnings("unchecked")
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("groupName")) {
                __result.putString("groupName", (String) arguments.get("groupName"));
            }
            if (arguments.containsKey("hostsCount")) {
                __result.putInt("hostsCount", (Integer) arguments.get("hostsCount"));
            }
            if (arguments.containsKey("groupId")) {
                __result.putLong("groupId", (Long) arguments.get("groupId"));
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // Fixed action id. NavController uses it to pick the navigation action, so this value
            // alone decides where these directions lead.
            return R.id.action_choose_sharing_mode_to_share_credentials_info;
        }

        @SuppressWarnings("unchecked")
        public String getGroupName() {
            return (String) arguments.get("groupName");
        }

        @SuppressWarnings("unchecked")
        public int getHostsCount() {
            // Unboxing would throw NullPointerException only if the key were absent, which the
            // constructor rules out.
            return (Integer) arguments.get("hostsCount");
        }

        @SuppressWarnings("unchecked")
        public long getGroupId() {
            return (Long) arguments.get("groupId");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            // The cast cannot fail here because the getClass check above has already matched the
            // class exactly.
            ActionChooseSharingModeToShareCredentialsInfo that = (ActionChooseSharingModeToShareCredentialsInfo) object;
            if (arguments.containsKey("groupName") != that.arguments.containsKey("groupName")) {
                return false;
            }
            if (getGroupName() != null ? !getGroupName().equals(that.getGroupName()) : that.getGroupName() != null) {
                return false;
            }
            if (arguments.containsKey("hostsCount") != that.arguments.containsKey("hostsCount")) {
                return false;
            }
            if (getHostsCount() != that.getHostsCount()) {
                return false;
            }
            if (arguments.containsKey("groupId") != that.arguments.containsKey("groupId")) {
                return false;
            }
            // Plain long comparison. Zero and negative ids get no special treatment in this class.
            if (getGroupId() != that.getGroupId()) {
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
            result = 31 * result + (getGroupName() != null ? getGroupName().hashCode() : 0);
            result = 31 * result + getHostsCount();
            // Example with a negative id: groupId -1 has all 64 bits set, and -1 ^ (-1 >>> 32)
            // leaves the high 32 bits set and the low 32 bits zero, so the cast contributes 0.
            result = 31 * result + (int) (getGroupId() ^ (getGroupId() >>> 32));
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionChooseSharingModeToShareCredentialsInfo(actionId=" + getActionId() + "){"
                    + "groupName=" + getGroupName()
                    + ", hostsCount=" + getHostsCount()
                    + ", groupId=" + getGroupId()
                    + "}";
        }
    }

    /**
     * Third copy of the same argument holder. Instances come only from
     * actionToDoNotShareCredentialsInfo and navigate through the do-not-share action id.
     */
    public static class ActionChooseSharingModeToDoNotShareCredentialsInfo implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionChooseSharingModeToDoNotShareCredentialsInfo(String groupName,
                                                                   int hostsCount, long groupId) {
            if (groupName == null) {
                throw new IllegalArgumentException("Argument \"groupName\" is marked as non-null but was passed a null value.");
            }
            // The order of these puts does not matter, because getArguments and the getters look
            // keys up by name rather than iterating the map.
            arguments.put("groupName", groupName);
            arguments.put("hostsCount", hostsCount);
            arguments.put("groupId", groupId);
        }

        @SuppressWarnings("unchecked")
        @Override
        public Bundle getArguments() {
            // Each call builds a new Bundle, so a caller may change the returned Bundle without
            // affecting this instance's stored values or later calls.
            Bundle __result = new Bundle();
            if (arguments.containsKey("groupName")) {
                __result.putString("groupName", (String) arguments.get("groupName"));
            }
            if (arguments.containsKey("hostsCount")) {
                __result.putInt("hostsCount", (Integer) arguments.get("hostsCount"));
            }
            if (arguments.containsKey("groupId")) {
                __result.putLong("groupId", (Long) arguments.get("groupId"));
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_choose_sharing_mode_to_do_not_share_credentials_info;
        }

        @SuppressWarnings("unchecked")
        public String getGroupName() {
            return (String) arguments.get("groupName");
        }

        @SuppressWarnings("unchecked")
        public int getHostsCount() {
            return (Integer) arguments.get("hostsCount");
        }

        @SuppressWarnings("unchecked")
        public long getGroupId() {
            return (Long) arguments.get("groupId");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionChooseSharingModeToDoNotShareCredentialsInfo that = (ActionChooseSharingModeToDoNotShareCredentialsInfo) object;
            // Compares groupName, then hostsCount, then groupId, then the action id, and returns
            // false at the first mismatch.
            if (arguments.containsKey("groupName") != that.arguments.containsKey("groupName")) {
                return false;
            }
            if (getGroupName() != null ? !getGroupName().equals(that.getGroupName()) : that.getGroupName() != null) {
                return false;
            }
            if (arguments.containsKey("hostsCount") != that.arguments.containsKey("hostsCount")) {
                return false;
            }
            if (getHostsCount() != that.getHostsCount()) {
                return false;
            }
            if (arguments.containsKey("groupId") != that.arguments.containsKey("groupId")) {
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

        @Override
        public int hashCode() {
            // Example: two instances with the same groupName, hostsCount 2 and groupId 10 run the
            // same arithmetic and get the same hash, as equals requires.
            int result = 1;
            result = 31 * result + (getGroupName() != null ? getGroupName().hashCode() : 0);
            result = 31 * result + getHostsCount();
            result = 31 * result + (int) (getGroupId() ^ (getGroupId() >>> 32));
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // The printed class name shows which of the three sharing choices the instance stands
            // for.
            return "ActionChooseSharingModeToDoNotShareCredentialsInfo(actionId=" + getActionId() + "){"
                    + "groupName=" + getGroupName()
                    + ", hostsCount=" + getHostsCount()
                    + ", groupId=" + getGroupId()
                    + "}";
        }
    }
}
