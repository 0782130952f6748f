/*
 * Rebuilds the navigation arguments of the invitations screen from a Bundle. The constructor is
 * private, so fromBundle is the only way to create an instance. It checks that an int slotsCount
 * and a non-null long[] sharedGroupIds are present, stores them in a private map, and the getters
 * read them back. The keys are the ones ToManyGroupsSharedInvitationsFragment.getArguments writes,
 * and equals and hashCode compare the ids by content.
 */
package com.server.auditor.ssh.client.fragments.sharing;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.Arrays;
import java.util.HashMap;

public class ManyGroupsSharedInvitationsFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private ManyGroupsSharedInvitationsFragmentArgs() {
    }

    public static ManyGroupsSharedInvitationsFragmentArgs fromBundle(Bundle bundle) {
        ManyGroupsSharedInvitationsFragmentArgs manyGroupsSharedInvitationsFragmentArgs = new ManyGroupsSharedInvitationsFragmentArgs();
        // The class loader is set before any value is read so that app-defined types in the bundle
        // can be unmarshalled with this class's loader.
        bundle.setClassLoader(ManyGroupsSharedInvitationsFragmentArgs.class.getClassLoader());
        // Neither argument has a default: a missing key or a null array throws
        // IllegalArgumentException. slotsCount is checked first, so a bundle lacking both reports
        // slotsCount. An empty array is accepted.
        if (bundle.containsKey("slotsCount")) {
            int i = bundle.getInt("slotsCount");
            manyGroupsSharedInvitationsFragmentArgs.arguments.put("slotsCount", Integer.valueOf(i));
            if (bundle.containsKey("sharedGroupIds")) {
                long[] longArray = bundle.getLongArray("sharedGroupIds");
                if (longArray != null) {
                    manyGroupsSharedInvitationsFragmentArgs.arguments.put("sharedGroupIds", longArray);
                    return manyGroupsSharedInvitationsFragmentArgs;
                }
                throw new IllegalArgumentException("Argument \"sharedGroupIds\" is marked as non-null but was passed a null value.");
            }
            throw new IllegalArgumentException("Required argument \"sharedGroupIds\" is missing and does not have an android:defaultValue");
        }
        throw new IllegalArgumentException("Required argument \"slotsCount\" is missing and does not have an android:defaultValue");
    }

    public long[] getSharedGroupIds() {
        return (long[]) this.arguments.get("sharedGroupIds");
    }

    public int getSlotsCount() {
        // Unboxing cannot fail on an instance from fromBundle, because that method only returns
        // after storing both keys.
        return ((Integer) this.arguments.get("slotsCount")).intValue();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ManyGroupsSharedInvitationsFragmentArgs manyGroupsSharedInvitationsFragmentArgs = (ManyGroupsSharedInvitationsFragmentArgs) obj;
        if (this.arguments.containsKey("slotsCount") != manyGroupsSharedInvitationsFragmentArgs.arguments.containsKey("slotsCount") || getSlotsCount() != manyGroupsSharedInvitationsFragmentArgs.getSlotsCount() || this.arguments.containsKey("sharedGroupIds") != manyGroupsSharedInvitationsFragmentArgs.arguments.containsKey("sharedGroupIds")) {
            return false;
        }
        if (Arrays.equals(getSharedGroupIds(), manyGroupsSharedInvitationsFragmentArgs.getSharedGroupIds())) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Example: slotsCount 2 and an empty id array give (2 + 31) * 31 + 1 = 1024, since
        // Arrays.hashCode of an empty long[] is 1.
        return ((getSlotsCount() + 31) * 31) + Arrays.hashCode(getSharedGroupIds());
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ManyGroupsSharedInvitationsFragmentArgs{");
        sb.append("slotsCount=");
        sb.append(getSlotsCount());
        sb.append(", sharedGroupIds=");
        sb.append(getSharedGroupIds());
        sb.append("}");
        return sb.toString();
    }
}
