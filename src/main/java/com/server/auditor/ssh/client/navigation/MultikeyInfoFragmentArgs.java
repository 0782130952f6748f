/*
 * Reads and holds the three arguments a destination receives: a group name, a hosts count and a
 * group id. fromBundle is the only way to get an instance. It checks each required key in turn,
 * copies each value into a private map, and throws IllegalArgumentException at the first key that
 * is missing (or, for groupName, null). The getters unbox values from that map, and equals,
 * hashCode and toString use the same three values.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class MultikeyInfoFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private MultikeyInfoFragmentArgs() {
    }

    @NonNull
    public static MultikeyInfoFragmentArgs fromBundle(@NonNull Bundle bundle) {
        MultikeyInfoFragmentArgs result = new MultikeyInfoFragmentArgs();
        // Sets the Bundle's class loader to this class's loader before any value is read, so that
        // values unparcelled from the Bundle resolve against the app's classes.
        bundle.setClassLoader(MultikeyInfoFragmentArgs.class.getClassLoader());
        // Keys are checked in the order groupName, hostsCount, groupId. A Bundle holding groupName
        // "prod" and hostsCount 3 but no groupId fails at the third check. Any other keys present
        // are ignored.
        if (bundle.containsKey("groupName")) {
            String groupName = bundle.getString("groupName");
            if (groupName == null) {
                throw new IllegalArgumentException("Argument \"groupName\" is marked as non-null but was passed a null value.");
            }
            result.arguments.put("groupName", groupName);
        } else {
            throw new IllegalArgumentException("Required argument \"groupName\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("hostsCount")) {
            result.arguments.put("hostsCount", Integer.valueOf(bundle.getInt("hostsCount")));
        } else {
            throw new IllegalArgumentException("Required argument \"hostsCount\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("groupId")) {
            result.arguments.put("groupId", Long.valueOf(bundle.getLong("groupId")));
        } else {
            throw new IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue");
        }
        return result;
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
        MultikeyInfoFragmentArgs that = (MultikeyInfoFragmentArgs) object;
        // Because fromBundle either stores all three keys or throws, the presence checks always
        // agree, and the result rests on the three values alone.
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
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // For a groupName hash h, hostsCount c and groupId g, the result is ((h + 31) * 31 + c) *
        // 31 + (int)(g ^ (g >>> 32)), with int overflow wrapping.
        return (((((getGroupName() != null ? getGroupName().hashCode() : 0) + 31) * 31) + getHostsCount()) * 31) + ((int) (getGroupId() ^ (getGroupId() >>> 32)));
    }

    @Override // java.lang.Object
    @NonNull
    public String toString() {
        return "MultikeyInfoFragmentArgs{groupName=" + getGroupName() + ", hostsCount=" + getHostsCount() + ", groupId=" + getGroupId() + "}";
    }
}
