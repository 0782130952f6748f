/*
 * Reads the members screen's navigation arguments out of a Bundle. The constructor is private, so
 * fromBundle is the sole factory; it requires a non-null long[] sharedGroupIds and a non-null
 * TeamMemberItemList teamMembers, keeps them in a private map and exposes them through getters.
 * Its keys match the ones ToManyGroupsSharedMembersFragment.getArguments writes. equals and
 * hashCode treat the ids by content and the member list through its own equals and hashCode.
 */
package com.server.auditor.ssh.client.fragments.sharing;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.server.auditor.ssh.client.models.teams.TeamMemberItemList;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

public class ManyGroupsSharedMembersFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private ManyGroupsSharedMembersFragmentArgs() {
    }

    public static ManyGroupsSharedMembersFragmentArgs fromBundle(Bundle bundle) {
        ManyGroupsSharedMembersFragmentArgs manyGroupsSharedMembersFragmentArgs = new ManyGroupsSharedMembersFragmentArgs();
        // Setting this class's loader before the reads lets the bundle rebuild TeamMemberItemList,
        // a class from this app's own package.
        bundle.setClassLoader(ManyGroupsSharedMembersFragmentArgs.class.getClassLoader());
        // Checks run in a fixed order, ids before members, and stop at the first problem. A
        // missing key or a null value throws IllegalArgumentException, so a bundle missing both
        // reports only sharedGroupIds.
        if (bundle.containsKey("sharedGroupIds")) {
            long[] longArray = bundle.getLongArray("sharedGroupIds");
            if (longArray != null) {
                manyGroupsSharedMembersFragmentArgs.arguments.put("sharedGroupIds", longArray);
                if (bundle.containsKey("teamMembers")) {
                    // This tests the class, not the stored value, so the outcome is the same on
                    // every call. If TeamMemberItemList implemented neither Parcelable nor
                    // Serializable, every call with a teamMembers key would throw
                    // UnsupportedOperationException.
                    if (Parcelable.class.isAssignableFrom(TeamMemberItemList.class) || Serializable.class.isAssignableFrom(TeamMemberItemList.class)) {
                        // bundle.get returns the value untyped, so the cast works whether the list
                        // was stored with putParcelable or putSerializable.
                        TeamMemberItemList teamMemberItemList = (TeamMemberItemList) bundle.get("teamMembers");
                        if (teamMemberItemList != null) {
                            manyGroupsSharedMembersFragmentArgs.arguments.put("teamMembers", teamMemberItemList);
                            return manyGroupsSharedMembersFragmentArgs;
                        }
                        throw new IllegalArgumentException("Argument \"teamMembers\" is marked as non-null but was passed a null value.");
                    }
                    throw new UnsupportedOperationException(TeamMemberItemList.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
                throw new IllegalArgumentException("Required argument \"teamMembers\" is missing and does not have an android:defaultValue");
            }
            throw new IllegalArgumentException("Argument \"sharedGroupIds\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"sharedGroupIds\" is missing and does not have an android:defaultValue");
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
        ManyGroupsSharedMembersFragmentArgs manyGroupsSharedMembersFragmentArgs = (ManyGroupsSharedMembersFragmentArgs) obj;
        if (this.arguments.containsKey("sharedGroupIds") != manyGroupsSharedMembersFragmentArgs.arguments.containsKey("sharedGroupIds")) {
            return false;
        }
        if (Arrays.equals(getSharedGroupIds(), manyGroupsSharedMembersFragmentArgs.getSharedGroupIds())) {
            if (this.arguments.containsKey("teamMembers") != manyGroupsSharedMembersFragmentArgs.arguments.containsKey("teamMembers")) {
                return false;
            }
            // Member lists are compared with TeamMemberItemList.equals; the null branch only
            // matters when both sides lack a value.
            if (getTeamMembers() == null ? manyGroupsSharedMembersFragmentArgs.getTeamMembers() == null : getTeamMembers().equals(manyGroupsSharedMembersFragmentArgs.getTeamMembers())) {
                return true;
            }
            return false;
        }
        return false;
    }

    public int hashCode() {
        // Example: an empty id array (hash 1) and a member list whose hashCode is h give (1 + 31)
        // * 31 + h = 992 + h.
        return ((Arrays.hashCode(getSharedGroupIds()) + 31) * 31) + (getTeamMembers() != null ? getTeamMembers().hashCode() : 0);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ManyGroupsSharedMembersFragmentArgs{");
        sb.append("sharedGroupIds=");
        sb.append(getSharedGroupIds());
        sb.append(", teamMembers=");
        sb.append(getTeamMembers());
        sb.append("}");
        return sb.toString();
    }
}
