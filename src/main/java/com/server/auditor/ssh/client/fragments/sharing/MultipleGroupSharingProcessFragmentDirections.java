/*
 * Builds the NavDirections for the three moves out of the multiple-group sharing process screen.
 * Each static factory passes its values to a private constructor of a nested class, which rejects
 * null arrays and stores the values in a private map. When navigation runs, the androidx
 * NavController reads getActionId for the generated action resource and getArguments for a new
 * Bundle built from that map. The keys written by ToManyGroupsSharedInvitationsFragment and
 * ToManyGroupsSharedMembersFragment are the ones the matching FragmentArgs classes read in
 * fromBundle, so a key must be renamed on both sides together.
 */
package com.server.auditor.ssh.client.fragments.sharing;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.teams.TeamMemberItemList;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

public class MultipleGroupSharingProcessFragmentDirections {
    /**
     * Arguments are positional: z becomes isNeedInviteMembers and jArr becomes sharedGroupsIds. A
     * null jArr throws IllegalArgumentException from the constructor.
     */
    public static ToGroupsSuccessfullyShared toGroupsSuccessfullyShared(boolean z, long[] jArr) {
        return new ToGroupsSuccessfullyShared(z, jArr);
    }

    /**
     * i is the slot count and jArr the shared group ids. Only jArr is null-checked, and any int,
     * including zero or a negative value, is stored as given.
     */
    public static ToManyGroupsSharedInvitationsFragment toManyGroupsSharedInvitationsFragment(int i, long[] jArr) {
        return new ToManyGroupsSharedInvitationsFragment(i, jArr);
    }

    /**
     * Both values are required; null ids are reported before a null member list.
     */
    public static ToManyGroupsSharedMembersFragment toManyGroupsSharedMembersFragment(long[] jArr, TeamMemberItemList teamMemberItemList) {
        return new ToManyGroupsSharedMembersFragment(jArr, teamMemberItemList);
    }

    public static class ToGroupsSuccessfullyShared implements NavDirections {
        private final HashMap arguments;

        /**
         * The flag is stored before the array check, but a null array makes the constructor throw,
         * so no instance ever lacks either key.
         */
        private ToGroupsSuccessfullyShared(boolean z, long[] jArr) {
            this.arguments = new HashMap();
            this.arguments.put("isNeedInviteMembers", Boolean.valueOf(z));
            if (jArr != null) {
                this.arguments.put("sharedGroupsIds", jArr);
                return;
            }
            throw new IllegalArgumentException("Argument \"sharedGroupsIds\" is marked as non-null but was passed a null value.");
        }

        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("isNeedInviteMembers")) {
                // The shared-groups screen reads this value as its "isFromTrial" argument.
                bundle.putBoolean("isFromTrial", ((Boolean) this.arguments.get("isNeedInviteMembers")).booleanValue());
            }
            if (this.arguments.containsKey("sharedGroupsIds")) {
                bundle.putLongArray("sharedGroupsIds", (long[]) this.arguments.get("sharedGroupsIds"));
            }
            return bundle;
        }

        @Override
        public int getActionId() {
            // The action id is a generated resource constant, so it is the same for every
            // instance, and it also takes part in equals and hashCode.
            return R.id.action_multipleGroupSharingProcessFragment_to_groupsSuccessfullyShared;
        }

        public boolean getIsNeedInviteMembers() {
            return ((Boolean) this.arguments.get("isNeedInviteMembers")).booleanValue();
        }

        public long[] getSharedGroupsIds() {
            return (long[]) this.arguments.get("sharedGroupsIds");
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ToGroupsSuccessfullyShared toGroupsSuccessfullyShared = (ToGroupsSuccessfullyShared) obj;
            if (this.arguments.containsKey("isNeedInviteMembers") != toGroupsSuccessfullyShared.arguments.containsKey("isNeedInviteMembers") || getIsNeedInviteMembers() != toGroupsSuccessfullyShared.getIsNeedInviteMembers() || this.arguments.containsKey("sharedGroupsIds") != toGroupsSuccessfullyShared.arguments.containsKey("sharedGroupsIds")) {
                return false;
            }
            // long[] inherits Object.equals, so this branch matches only when both directions hold
            // the very same array instance, while hashCode hashes the contents. Equal ids in
            // separate arrays therefore make unequal directions.
            if (getSharedGroupsIds() == null ? toGroupsSuccessfullyShared.getSharedGroupsIds() == null : getSharedGroupsIds().equals(toGroupsSuccessfullyShared.getSharedGroupsIds())) {
                return getActionId() == toGroupsSuccessfullyShared.getActionId();
            }
            return false;
        }

        public int hashCode() {
            // Example: flag true, an empty id array and action id A give ((1 + 31) * 31 + 1) * 31
            // + A = 30783 + A.
            return (((((getIsNeedInviteMembers() ? 1 : 0) + 31) * 31) + Arrays.hashCode(getSharedGroupsIds())) * 31) + getActionId();
        }

        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("ActionMultipleGroupSharingProcessFragmentToGroupsSuccessfullyShared(actionId=");
            sb.append(getActionId());
            sb.append("){");
            sb.append("isNeedInviteMembers=");
            sb.append(getIsNeedInviteMembers());
            sb.append(", sharedGroupsIds=");
            // The array goes through StringBuilder.append(Object), so it prints in the default
            // array form of type and hash, not as a list of ids.
            sb.append(getSharedGroupsIds());
            sb.append("}");
            return sb.toString();
        }
    }

    public static class ToManyGroupsSharedMembersFragment implements NavDirections {
        private final HashMap arguments;

        /**
         * Ids are checked first, so when both arguments are null the message names sharedGroupIds.
         */
        private ToManyGroupsSharedMembersFragment(long[] jArr, TeamMemberItemList teamMemberItemList) {
            this.arguments = new HashMap();
            if (jArr != null) {
                this.arguments.put("sharedGroupIds", jArr);
                if (teamMemberItemList != null) {
                    this.arguments.put("teamMembers", teamMemberItemList);
                    return;
                }
                throw new IllegalArgumentException("Argument \"teamMembers\" is marked as non-null but was passed a null value.");
            }
            throw new IllegalArgumentException("Argument \"sharedGroupIds\" is marked as non-null but was passed a null value.");
        }

        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("sharedGroupIds")) {
                bundle.putLongArray("sharedGroupIds", (long[]) this.arguments.get("sharedGroupIds"));
            }
            if (this.arguments.containsKey("teamMembers")) {
                TeamMemberItemList teamMemberItemList = (TeamMemberItemList) this.arguments.get("teamMembers");
                // The branch depends on what TeamMemberItemList implements, so every call takes
                // the same one. Parcelable wins if the class implements both, and a null value
                // also goes to putParcelable.
                if (Parcelable.class.isAssignableFrom(TeamMemberItemList.class) || teamMemberItemList == null) {
                    // Parcelable.class.cast checks the type at run time and lets a null through
                    // unchanged.
                    bundle.putParcelable("teamMembers", (Parcelable) Parcelable.class.cast(teamMemberItemList));
                } else if (Serializable.class.isAssignableFrom(TeamMemberItemList.class)) {
                    // ManyGroupsSharedMembersFragmentArgs.fromBundle reads this key with
                    // bundle.get, so either storage form is accepted there.
                    bundle.putSerializable("teamMembers", (Serializable) Serializable.class.cast(teamMemberItemList));
                } else {
                    throw new UnsupportedOperationException(TeamMemberItemList.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return bundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_multipleGroupSharingProcessFragment_to_manyGroupsSharedMembersFragment;
        }

        public long[] getSharedGroupIds() {
            return (long[]) this.arguments.get("sharedGroupIds");
        }

        public TeamMemberItemList getTeamMembers() {
            return (TeamMemberItemList) this.arguments.get("teamMembers");
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ToManyGroupsSharedMembersFragment toManyGroupsSharedMembersFragment = (ToManyGroupsSharedMembersFragment) obj;
            if (this.arguments.containsKey("sharedGroupIds") != toManyGroupsSharedMembersFragment.arguments.containsKey("sharedGroupIds")) {
                return false;
            }
            // As in the other directions, the arrays are matched by reference here. The member
            // lists are then compared through TeamMemberItemList.equals, and the action ids last.
            if (getSharedGroupIds() == null ? toManyGroupsSharedMembersFragment.getSharedGroupIds() == null : getSharedGroupIds().equals(toManyGroupsSharedMembersFragment.getSharedGroupIds())) {
                if (this.arguments.containsKey("teamMembers") != toManyGroupsSharedMembersFragment.arguments.containsKey("teamMembers")) {
                    return false;
                }
                if (getTeamMembers() == null ? toManyGroupsSharedMembersFragment.getTeamMembers() == null : getTeamMembers().equals(toManyGroupsSharedMembersFragment.getTeamMembers())) {
                    return getActionId() == toManyGroupsSharedMembersFragment.getActionId();
                }
                return false;
            }
            return false;
        }

        public int hashCode() {
            // Example: empty ids (hash 1), member list hash h and action id A give ((1 + 31) * 31
            // + h) * 31 + A = 30752 + 31h + A.
            return ((((Arrays.hashCode(getSharedGroupIds()) + 31) * 31) + (getTeamMembers() != null ? getTeamMembers().hashCode() : 0)) * 31) + getActionId();
        }

        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("ActionMultipleGroupSharingProcessFragmentToManyGroupsSharedMembersFragment(actionId=");
            sb.append(getActionId());
            sb.append("){");
            sb.append("sharedGroupIds=");
            sb.append(getSharedGroupIds());
            sb.append(", teamMembers=");
            sb.append(getTeamMembers());
            sb.append("}");
            return sb.toString();
        }
    }

    public static class ToManyGroupsSharedInvitationsFragment implements NavDirections {
        private final HashMap arguments;

        private ToManyGroupsSharedInvitationsFragment(int i, long[] jArr) {
            this.arguments = new HashMap();
            // The count is boxed into the map and unboxed again by getSlotsCount and by
            // getArguments, which writes it with putInt under slotsCount.
            this.arguments.put("slotsCount", Integer.valueOf(i));
            if (jArr != null) {
                this.arguments.put("sharedGroupIds", jArr);
                return;
            }
            throw new IllegalArgumentException("Argument \"sharedGroupIds\" is marked as non-null but was passed a null value.");
        }

        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("slotsCount")) {
                // ManyGroupsSharedInvitationsFragmentArgs.fromBundle reads these two keys back
                // with getInt and getLongArray.
                bundle.putInt("slotsCount", ((Integer) this.arguments.get("slotsCount")).intValue());
            }
            if (this.arguments.containsKey("sharedGroupIds")) {
                bundle.putLongArray("sharedGroupIds", (long[]) this.arguments.get("sharedGroupIds"));
            }
            return bundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_multipleGroupSharingProcessFragment_to_manyGroupsSharedInvitationsFragment;
        }

        public long[] getSharedGroupIds() {
            return (long[]) this.arguments.get("sharedGroupIds");
        }

        public int getSlotsCount() {
            return ((Integer) this.arguments.get("slotsCount")).intValue();
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ToManyGroupsSharedInvitationsFragment toManyGroupsSharedInvitationsFragment = (ToManyGroupsSharedInvitationsFragment) obj;
            // Key presence, slot count and id-key presence are tested in that order, and || stops
            // at the first mismatch before any array comparison.
            if (this.arguments.containsKey("slotsCount") != toManyGroupsSharedInvitationsFragment.arguments.containsKey("slotsCount") || getSlotsCount() != toManyGroupsSharedInvitationsFragment.getSlotsCount() || this.arguments.containsKey("sharedGroupIds") != toManyGroupsSharedInvitationsFragment.arguments.containsKey("sharedGroupIds")) {
                return false;
            }
            if (getSharedGroupIds() == null ? toManyGroupsSharedInvitationsFragment.getSharedGroupIds() == null : getSharedGroupIds().equals(toManyGroupsSharedInvitationsFragment.getSharedGroupIds())) {
                return getActionId() == toManyGroupsSharedInvitationsFragment.getActionId();
            }
            return false;
        }

        public int hashCode() {
            // Example: slotsCount 3, empty ids and action id A give ((3 + 31) * 31 + 1) * 31 + A =
            // 32705 + A.
            return ((((getSlotsCount() + 31) * 31) + Arrays.hashCode(getSharedGroupIds())) * 31) + getActionId();
        }

        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("ActionMultipleGroupSharingProcessFragmentToManyGroupsSharedInvitationsFragment(actionId=");
            sb.append(getActionId());
            sb.append("){");
            sb.append("slotsCount=");
            sb.append(getSlotsCount());
            sb.append(", sharedGroupIds=");
            sb.append(getSharedGroupIds());
            sb.append("}");
            return sb.toString();
        }
    }
}
