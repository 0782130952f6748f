/*
 * Reads and holds the three navigation arguments of the share-credentials info screen. fromBundle
 * requires groupName (non-null), hostsCount and groupId, checks them in that order, and throws
 * IllegalArgumentException naming the first one missing. The values go into a map that the getters
 * read back, and equals, hashCode and toString use the same three values.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ShareCredentialsInfoFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private ShareCredentialsInfoFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static ShareCredentialsInfoFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ShareCredentialsInfoFragmentArgs __result = new ShareCredentialsInfoFragmentArgs();
    // Sets the class loader before any read, so the bundle unpacks with this class's loader.
    bundle.setClassLoader(ShareCredentialsInfoFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("groupName")) {
      String groupName;
      groupName = bundle.getString("groupName");
      // getString can return null when the key is present but maps to null, so that case is
      // rejected as well.
      if (groupName == null) {
        throw new IllegalArgumentException("Argument \"groupName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("groupName", groupName);
    } else {
      throw new IllegalArgumentException("Required argument \"groupName\" is missing and does not have an android:defaultValue");
    }
    // Presence is checked with containsKey because getInt returns 0 for a missing key, which could
    // not be told apart from a real count of 0.
    if (bundle.containsKey("hostsCount")) {
      int hostsCount;
      hostsCount = bundle.getInt("hostsCount");
      __result.arguments.put("hostsCount", hostsCount);
    } else {
      throw new IllegalArgumentException("Required argument \"hostsCount\" is missing and does not have an android:defaultValue");
    }
    // Same reason as for hostsCount: getLong would return 0 when the key is absent.
    if (bundle.containsKey("groupId")) {
      long groupId;
      groupId = bundle.getLong("groupId");
      __result.arguments.put("groupId", groupId);
    } else {
      throw new IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public long getGroupId() {
    // The constructor is private and fromBundle stores all three keys, so this unboxing always
    // finds a value.
    return (long) arguments.get("groupId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getGroupName() {
    return (String) arguments.get("groupName");
  }

  @SuppressWarnings("unchecked")
  public int getHostsCount() {
    return (int) arguments.get("hostsCount");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ShareCredentialsInfoFragmentArgs that = (ShareCredentialsInfoFragmentArgs) object;
    // Every instance comes from fromBundle with all three keys, so these presence checks agree and
    // the value comparisons decide.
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getGroupName() != null ? getGroupName().hashCode() : 0);
    result = 31 * result + getHostsCount();
    // Same 64-to-32-bit fold as Long.hashCode. For example, groupId 5 contributes 5, and groupId
    // -1 contributes 0 because its two halves are all ones.
    result = 31 * result + (int) (getGroupId() ^ (getGroupId() >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "ShareCredentialsInfoFragmentArgs{"
        + "groupName=" + getGroupName()
        + ", hostsCount=" + getHostsCount()
        + ", groupId=" + getGroupId()
        + "}";
  }
}
