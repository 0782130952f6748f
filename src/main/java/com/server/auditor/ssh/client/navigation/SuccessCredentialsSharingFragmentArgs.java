/*
 * Navigation arguments for the credentials-sharing success screen, read from a Bundle into a
 * name-keyed map. fromBundle is the only way to build an instance. It fills "sharingMode" with a
 * default when absent and requires "groupId". The getters, equals and hashCode all read back from
 * the same map.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SuccessCredentialsSharingFragmentArgs implements NavArgs {
    /**
     * After fromBundle it always holds a String under "sharingMode" and a Long under "groupId".
     */
    private final HashMap values;

    private SuccessCredentialsSharingFragmentArgs() {
        this.values = new HashMap();
    }

    public static SuccessCredentialsSharingFragmentArgs fromBundle(Bundle bundle) {
        SuccessCredentialsSharingFragmentArgs result = new SuccessCredentialsSharingFragmentArgs();
        // The class loader is set on the bundle before any value is read from it.
        bundle.setClassLoader(SuccessCredentialsSharingFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("sharingMode")) {
            String shareMode = bundle.getString("sharingMode");
            if (shareMode != null) {
                result.values.put("sharingMode", shareMode);
            } else {
                // A key that is present but holds null is rejected rather than replaced by the
                // default.
                throw new IllegalArgumentException("Argument \"sharingMode\" is marked as non-null but was passed a null value.");
            }
        } else {
            // Only a missing key falls back to "multikey".
            result.values.put("sharingMode", "multikey");
        }
        if (bundle.containsKey("groupId")) {
            long groupId = bundle.getLong("groupId");
            result.values.put("groupId", Long.valueOf(groupId));
            return result;
        }
        // Reached only when "groupId" is missing, since the branch above returns.
        throw new IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue");
    }

    public long getGroupId() {
        // Unboxes the stored Long; fromBundle guarantees it is present.
        return ((Long) this.values.get("groupId")).longValue();
    }

    public String getSharingMode() {
        return (String) this.values.get("sharingMode");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || SuccessCredentialsSharingFragmentArgs.class != object.getClass()) {
            return false;
        }
        SuccessCredentialsSharingFragmentArgs that = (SuccessCredentialsSharingFragmentArgs) object;
        if (this.values.containsKey("sharingMode") != that.values.containsKey("sharingMode")) {
            return false;
        }
        if (getSharingMode() == null ? that.getSharingMode() != null : !getSharingMode().equals(that.getSharingMode())) {
            return false;
        }
        if (this.values.containsKey("groupId") != that.values.containsKey("groupId") || getGroupId() != that.getGroupId()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // For example, with sharingMode null and groupId 7 this gives (0 + 31) * 31 + 7 = 968.
        return (((getSharingMode() != null ? getSharingMode().hashCode() : 0) + 31) * 31) + ((int) (getGroupId() ^ (getGroupId() >>> 32)));
    }

    @Override
    public String toString() {
        return "SuccessCredentialsSharingFragmentArgs{sharingMode=" + getSharingMode() +
                ", groupId=" + getGroupId() +"}";
    }
}
