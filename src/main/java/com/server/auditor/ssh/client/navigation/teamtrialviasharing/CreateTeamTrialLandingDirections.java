/*
 * Builds the three navigation actions that leave the team-trial landing screen: to the new-group
 * screen, to the company-details screen and to the choose-group screen. Each static factory hands
 * its arguments to a private constructor, which rejects null strings and stores every value in a
 * per-instance HashMap under its navigation argument name. Navigation's NavController reads
 * getActionId for the action and getArguments for the Bundle the destination receives. The
 * getters, equals, hashCode and toString all read back from that map, so two actions of one class
 * with the same values compare equal and hash alike.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.util.HashMap;

public class CreateTeamTrialLandingDirections {
    /**
     * Unlike the other two factories, this one takes no groupNameKey, so the new-group action
     * never carries that argument.
     */
    @NonNull
    public static ActionCreateTeamTrialLandingToCreateTeamTrialNewGroup actionToNewGroup(@NonNull String sharing_key, long sharingGroupId, boolean isExistingGroupForHost) {
        return new ActionCreateTeamTrialLandingToCreateTeamTrialNewGroup(sharing_key, sharingGroupId, isExistingGroupForHost);
    }

    /**
     * Passing a null sharing_key or groupNameKey throws IllegalArgumentException from the
     * constructor rather than returning an action.
     */
    @NonNull
    public static ActionCreateTeamTrialLandingToCreateTeamTrialCompanyDetails actionToCompanyDetails(@NonNull String sharing_key, long sharingGroupId, @NonNull String groupNameKey, boolean isExistingGroupForHost) {
        return new ActionCreateTeamTrialLandingToCreateTeamTrialCompanyDetails(sharing_key, sharingGroupId, groupNameKey, isExistingGroupForHost);
    }

    /**
     * Same argument set and checks as actionToCompanyDetails; only the class and action id of the
     * built object differ, which selects the choose-group action.
     */
    @NonNull
    public static ActionCreateTeamTrialLandingToCreateTeamTrialChooseGroup actionToChooseGroup(@NonNull String sharing_key, long sharingGroupId, @NonNull String groupNameKey, boolean isExistingGroupForHost) {
        return new ActionCreateTeamTrialLandingToCreateTeamTrialChooseGroup(sharing_key, sharingGroupId, groupNameKey, isExistingGroupForHost);
    }

    public static class ActionCreateTeamTrialLandingToCreateTeamTrialNewGroup implements NavDirections {
        /**
         * Holds the boxed argument values keyed by their Bundle names; only the constructor writes
         * to it, so every key is present once the object exists.
         */
        private final HashMap arguments = new HashMap();

        /**
         * sharing_key is checked before anything is stored; sharingGroupId and
         * isExistingGroupForHost are primitives, autoboxed to Long and Boolean on put, so they
         * need no null check.
         */
        private ActionCreateTeamTrialLandingToCreateTeamTrialNewGroup(@NonNull String sharing_key, long sharingGroupId, boolean isExistingGroupForHost) {
            if (sharing_key == null) {
                throw new IllegalArgumentException("Argument \"sharing_key\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("sharing_key", sharing_key);
            this.arguments.put("sharingGroupId", sharingGroupId);
            this.arguments.put("isExistingGroupForHost", isExistingGroupForHost);
        }

        @Override
        public int getActionId() {
            // Resource id of the landing-to-new-group action; NavController navigates along this
            // action when given this object.
            return R.id.action_createTeamTrialLanding_to_createTeamTrialNewGroup;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // Copies each stored value into a fresh Bundle under the same key; the containsKey
            // guards always pass here because the constructor stores all three keys. The key stays
            // "sharing_key" with an underscore, so the receiving screen must read that exact name
            // even though the getter is getSharingKey.
            Bundle __result = new Bundle();
            if (arguments.containsKey("sharing_key")) {
                String sharingKey = (String) arguments.get("sharing_key");
                __result.putString("sharing_key", sharingKey);
            }
            if (arguments.containsKey("sharingGroupId")) {
                long sharingGroupId = (long) arguments.get("sharingGroupId");
                __result.putLong("sharingGroupId", sharingGroupId);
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
            // Returns the value stored by the constructor, which has already rejected null.
            return (String) arguments.get("sharing_key");
        }

        @SuppressWarnings("unchecked")
        public long getSharingGroupId() {
            // Casting the Object to long unboxes the stored Long; a missing key would throw
            // NullPointerException, which the constructor rules out by always storing it.
            return (long) arguments.get("sharingGroupId");
        }

        @SuppressWarnings("unchecked")
        public boolean getIsExistingGroupForHost() {
            return (boolean) arguments.get("isExistingGroupForHost");
        }

        @Override
        public boolean equals(Object object) {
            // Two actions are equal only if they are the same class, hold the same keys, have
            // equal values for each key and share the action id; sharing keys use String.equals,
            // so content rather than identity decides.
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionCreateTeamTrialLandingToCreateTeamTrialNewGroup that = (ActionCreateTeamTrialLandingToCreateTeamTrialNewGroup) object;
            if (arguments.containsKey("sharing_key") != that.arguments.containsKey("sharing_key")) {
                return false;
            }
            // The null branch treats two null keys as equal; with the constructor's check both
            // sides are non-null here.
            if (getSharingKey() != null ? !getSharingKey().equals(that.getSharingKey()) : that.getSharingKey() != null) {
                return false;
            }
            if (arguments.containsKey("sharingGroupId") != that.arguments.containsKey("sharingGroupId")) {
                return false;
            }
            // The getters return primitive longs, so ids compare by value, e.g. 7 equals 7 even
            // when stored as different Long objects.
            if (getSharingGroupId() != that.getSharingGroupId()) {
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
            // Combines the fields with the usual multiply-by-31 scheme, so equal actions hash the
            // same. The long is folded by xoring its high and low 32 bits: sharingGroupId 2^32
            // gives 2^32 + 1, which truncates to int 1, and -1 gives 0xFFFFFFFF00000000, which
            // truncates to 0.
            int result = 1;
            result = 31 * result + (getSharingKey() != null ? getSharingKey().hashCode() : 0);
            result = 31 * result + (int) (getSharingGroupId() ^ (getSharingGroupId() >>> 32));
            // true adds 1 and false adds 0 before the action id is mixed in last.
            result = 31 * result + (getIsExistingGroupForHost() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Prints the Java-style name sharingKey, not the Bundle key sharing_key, so log output
            // and Bundle keys differ.
            return "ActionCreateTeamTrialLandingToCreateTeamTrialNewGroup(actionId=" + getActionId() + "){"
                    + "sharingKey=" + getSharingKey()
                    + ", sharingGroupId=" + getSharingGroupId()
                    + ", isExistingGroupForHost=" + getIsExistingGroupForHost()
                    + "}";
        }
    }

    /**
     * Unlike the new-group action, this one also carries groupNameKey, a second required string.
     */
    public static class ActionCreateTeamTrialLandingToCreateTeamTrialCompanyDetails implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * sharing_key is validated and stored before groupNameKey is checked, but a null
         * groupNameKey still throws out of the constructor, so no half-filled action reaches the
         * caller.
         */
        private ActionCreateTeamTrialLandingToCreateTeamTrialCompanyDetails(@NonNull String sharing_key, long sharingGroupId, @NonNull String groupNameKey, boolean isExistingGroupForHost) {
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
            // Selects the landing-to-company-details action in the navigation graph.
            return R.id.action_createTeamTrialLanding_to_createTeamTrialCompanyDetails;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // Writes four entries; a destination reads sharing_key, sharingGroupId, groupNameKey
            // and isExistingGroupForHost from the resulting Bundle, each typed as put here
            // (string, long, string, boolean).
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
            return (long) arguments.get("sharingGroupId");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public String getGroupNameKey() {
            // Returns the group name key given to the factory; the constructor rejects null, so
            // this is non-null for any built action.
            return (String) arguments.get("groupNameKey");
        }

        @SuppressWarnings("unchecked")
        public boolean getIsExistingGroupForHost() {
            return (boolean) arguments.get("isExistingGroupForHost");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionCreateTeamTrialLandingToCreateTeamTrialCompanyDetails that = (ActionCreateTeamTrialLandingToCreateTeamTrialCompanyDetails) object;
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
            // groupNameKey is compared by content after the sharing key and group id, so two
            // actions differing only in group name are unequal.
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
            result = 31 * result + (int) (getSharingGroupId() ^ (getSharingGroupId() >>> 32));
            // groupNameKey is mixed in between the group id and the boolean; changing this order
            // changes every hash value but not equality.
            result = 31 * result + (getGroupNameKey() != null ? getGroupNameKey().hashCode() : 0);
            result = 31 * result + (getIsExistingGroupForHost() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionCreateTeamTrialLandingToCreateTeamTrialCompanyDetails(actionId=" + getActionId() + "){"
                    + "sharingKey=" + getSharingKey()
                    + ", sharingGroupId=" + getSharingGroupId()
                    + ", groupNameKey=" + getGroupNameKey()
                    + ", isExistingGroupForHost=" + getIsExistingGroupForHost()
                    + "}";
        }
    }

    /**
     * Carries the same four arguments as the company-details action and differs only in its action
     * id and class, which equals also checks.
     */
    public static class ActionCreateTeamTrialLandingToCreateTeamTrialChooseGroup implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * Checks and stores exactly as the company-details constructor does: sharing_key first,
         * then the id, then groupNameKey, then the flag.
         */
        private ActionCreateTeamTrialLandingToCreateTeamTrialChooseGroup(@NonNull String sharing_key, long sharingGroupId, @NonNull String groupNameKey, boolean isExistingGroupForHost) {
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
            // Selects the landing-to-choose-group action; this is the only value that steers
            // navigation differently from the company-details action.
            return R.id.action_createTeamTrialLanding_to_createTeamTrialChooseGroup;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // Builds a new Bundle on each call, so callers may modify the result without affecting
            // this action's stored map.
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
            return (long) arguments.get("sharingGroupId");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public String getGroupNameKey() {
            return (String) arguments.get("groupNameKey");
        }

        @SuppressWarnings("unchecked")
        public boolean getIsExistingGroupForHost() {
            return (boolean) arguments.get("isExistingGroupForHost");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                // getClass rather than instanceof keeps a choose-group action from ever equalling
                // a company-details action with identical arguments.
                return false;
            }
            ActionCreateTeamTrialLandingToCreateTeamTrialChooseGroup that = (ActionCreateTeamTrialLandingToCreateTeamTrialChooseGroup) object;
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
            // Seeds with 1 and folds each field as result = 31 * result + fieldHash; for example,
            // with the sharing key hashing to h and the id 0, the first two steps give 31 + h and
            // then 961 + 31h.
            int result = 1;
            result = 31 * result + (getSharingKey() != null ? getSharingKey().hashCode() : 0);
            result = 31 * result + (int) (getSharingGroupId() ^ (getSharingGroupId() >>> 32));
            result = 31 * result + (getGroupNameKey() != null ? getGroupNameKey().hashCode() : 0);
            result = 31 * result + (getIsExistingGroupForHost() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Meant for logging; it lists every argument by its getter name plus the numeric
            // action id.
            return "ActionCreateTeamTrialLandingToCreateTeamTrialChooseGroup(actionId=" + getActionId() + "){"
                    + "sharingKey=" + getSharingKey()
                    + ", sharingGroupId=" + getSharingGroupId()
                    + ", groupNameKey=" + getGroupNameKey()
                    + ", isExistingGroupForHost=" + getIsExistingGroupForHost()
                    + "}";
        }
    }
}
