/*
 * Unpacks the single required argument of the sharing process screen, a non-null long[] groupIds,
 * from a Bundle into a private map. fromBundle is the only way to build an instance because the
 * constructor is private. It pairs with ToMultipleGroupSharingProcessFragment.getArguments, which
 * writes the same key, and equals and hashCode compare the ids by content.
 */
package com.server.auditor.ssh.client.fragments.sharing;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.Arrays;
import java.util.HashMap;

public class MultipleGroupSharingProcessFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private MultipleGroupSharingProcessFragmentArgs() {
    }

    public static MultipleGroupSharingProcessFragmentArgs fromBundle(Bundle bundle) {
        MultipleGroupSharingProcessFragmentArgs multipleGroupSharingProcessFragmentArgs = new MultipleGroupSharingProcessFragmentArgs();
        bundle.setClassLoader(MultipleGroupSharingProcessFragmentArgs.class.getClassLoader());
        // A missing key and a stored null each throw IllegalArgumentException with its own
        // message; an empty array passes.
        if (bundle.containsKey("groupIds")) {
            long[] longArray = bundle.getLongArray("groupIds");
            if (longArray != null) {
                multipleGroupSharingProcessFragmentArgs.arguments.put("groupIds", longArray);
                return multipleGroupSharingProcessFragmentArgs;
            }
            throw new IllegalArgumentException("Argument \"groupIds\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"groupIds\" is missing and does not have an android:defaultValue");
    }

    public long[] getGroupIds() {
        return (long[]) this.arguments.get("groupIds");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MultipleGroupSharingProcessFragmentArgs multipleGroupSharingProcessFragmentArgs = (MultipleGroupSharingProcessFragmentArgs) obj;
        if (this.arguments.containsKey("groupIds") != multipleGroupSharingProcessFragmentArgs.arguments.containsKey("groupIds")) {
            return false;
        }
        // Two instances with different arrays holding the same ids in the same order are equal.
        // Order matters, so {1, 2} and {2, 1} differ.
        if (Arrays.equals(getGroupIds(), multipleGroupSharingProcessFragmentArgs.getGroupIds())) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Example: Arrays.hashCode gives groupIds {4} the hash 31 * 1 + 4 = 35, so the result is
        // 31 + 35 = 66.
        return 31 + Arrays.hashCode(getGroupIds());
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MultipleGroupSharingProcessFragmentArgs{");
        sb.append("groupIds=");
        sb.append(getGroupIds());
        sb.append("}");
        return sb.toString();
    }
}
