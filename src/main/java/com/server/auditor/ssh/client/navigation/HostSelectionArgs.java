/*
 * Typed holder for the host-selection screen's navigation argument. fromBundle requires a non-null
 * long array under filtered_hosts_id and throws IllegalArgumentException otherwise. equals and
 * hashCode compare that array by its contents.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.Arrays;
import java.util.HashMap;

public class HostSelectionArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  /**
   * Private, so every instance comes from fromBundle and always holds the filtered_hosts_id key.
   */
  private HostSelectionArgs() {
  }

  @SuppressWarnings("unchecked")
  public static HostSelectionArgs fromBundle(@NonNull Bundle bundle) {
    HostSelectionArgs __result = new HostSelectionArgs();
    // Sets the class loader before reading, so the bundle unpacks its values with this class's
    // loader.
    bundle.setClassLoader(HostSelectionArgs.class.getClassLoader());
    if (bundle.containsKey("filtered_hosts_id")) {
      long[] filteredHostsId;
      filteredHostsId = bundle.getLongArray("filtered_hosts_id");
      // A key that is present but maps to null is rejected in the same way as a missing key.
      if (filteredHostsId == null) {
        throw new IllegalArgumentException("Argument \"filtered_hosts_id\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("filtered_hosts_id", filteredHostsId);
    } else {
      throw new IllegalArgumentException("Required argument \"filtered_hosts_id\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public long[] getFilteredHostsId() {
    return (long[]) arguments.get("filtered_hosts_id");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    HostSelectionArgs that = (HostSelectionArgs) object;
    if (arguments.containsKey("filtered_hosts_id") != that.arguments.containsKey("filtered_hosts_id")) {
      return false;
    }
    // Arrays.equals compares element by element, so two instances holding distinct arrays with the
    // same ids are equal. hashCode uses Arrays.hashCode to match.
    if (!Arrays.equals(getFilteredHostsId(), that.getFilteredHostsId())) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + Arrays.hashCode(getFilteredHostsId());
    return result;
  }

  @Override
  public String toString() {
    // Concatenating the array prints its type and identity hash, not the ids.
    return "HostSelectionArgs{"
        + "filteredHostsId=" + getFilteredHostsId()
        + "}";
  }
}
