/*
 * Builds the navigation action from the share-credentials info screen to the credentials-sharing
 * success screen. create stores groupName, hostsCount and groupId in the action's map.
 * getArguments turns them into a Bundle and adds sharingMode, which falls back to
 * credentials_sharing because the constructor never puts that key in the map. equals, hashCode and
 * toString cover all four arguments plus the action id.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.util.HashMap;

public class ShareCredentialsInfoDirections {
  @NonNull
  public static ActionToSuccessCredentialsSharing create(@NonNull String groupName,
      int hostsCount, long groupId) {
    // Only entry point, since the action's constructor is private.
    return new ActionToSuccessCredentialsSharing(groupName, hostsCount, groupId);
  }

  public static class ActionToSuccessCredentialsSharing implements NavDirections {
    /**
     * Raw map keyed by argument name. Values are stored boxed, and each getter casts and unboxes
     * them on read.
     */
    private final HashMap arguments = new HashMap();

    private ActionToSuccessCredentialsSharing(@NonNull String groupName, int hostsCount,
        long groupId) {
      // Rejects a null name up front, because getGroupName is declared @NonNull.
      if (groupName == null) {
        throw new IllegalArgumentException("Argument \"groupName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("groupName", groupName);
      // Autoboxed to Integer and Long here. getHostsCount and getGroupId unbox them back.
      this.arguments.put("hostsCount", hostsCount);
      this.arguments.put("groupId", groupId);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Builds a new Bundle on each call, so callers never share one.
      Bundle __outResult = new Bundle();
      // With only the shown constructor filling the map, this key is absent and the else branch
      // writes credentials_sharing.
      if (arguments.containsKey("sharingMode")) {
        String sharingMode = (String) arguments.get("sharingMode");
        __outResult.putString("sharingMode", sharingMode);
      } else {
        __outResult.putString("sharingMode", "credentials_sharing");
      }
      // Each key is copied only when present. The constructor stores all three, so each one
      // reaches the Bundle.
      if (arguments.containsKey("groupName")) {
        String groupName = (String) arguments.get("groupName");
        __outResult.putString("groupName", groupName);
      }
      if (arguments.containsKey("hostsCount")) {
        int hostsCount = (int) arguments.get("hostsCount");
        __outResult.putInt("hostsCount", hostsCount);
      }
      if (arguments.containsKey("groupId")) {
        long groupId = (long) arguments.get("groupId");
        __outResult.putLong("groupId", groupId);
      }
      return __outResult;
    }

    @Override
    public int getActionId() {
      // Destination action id from R that the navigation graph follows for this action.
      return R.id.action_share_credentials_info_to_success_credentials_sharing;
    }

    @SuppressWarnings("unchecked")
    public long getGroupId() {
      return (long) arguments.get("groupId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getGroupName() {
      return (String) arguments.get("groupName");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getSharingMode() {
      return (String) arguments.get("sharingMode");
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
      ActionToSuccessCredentialsSharing that = (ActionToSuccessCredentialsSharing) object;
      if (arguments.containsKey("sharingMode") != that.arguments.containsKey("sharingMode")) {
        return false;
      }
      // Null-safe comparison: two nulls count as equal, and a single null counts as different.
      if (getSharingMode() != null ? !getSharingMode().equals(that.getSharingMode()) : that.getSharingMode() != null) {
        return false;
      }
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
      // Also compares the action id, which is the same constant for every instance of this class.
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Standard multiply-by-31 combination, where a null field contributes 0.
      result = 31 * result + (getSharingMode() != null ? getSharingMode().hashCode() : 0);
      result = 31 * result + (getGroupName() != null ? getGroupName().hashCode() : 0);
      result = 31 * result + getHostsCount();
      // Folds the 64-bit id into 32 bits by XORing its high and low halves, as Long.hashCode does.
      // For example, id 1 gives 1, and id 2^32 also gives 1.
      result = 31 * result + (int) (getGroupId() ^ (getGroupId() >>> 32));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionShareCredentialsInfoToSuccessCredentialsSharing(actionId=" + getActionId() + "){"
          + "sharingMode=" + getSharingMode()
          + ", groupName=" + getGroupName()
          + ", hostsCount=" + getHostsCount()
          + ", groupId=" + getGroupId()
          + "}";
    }
  }
}
