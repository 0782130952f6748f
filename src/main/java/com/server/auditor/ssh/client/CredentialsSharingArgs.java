/*
 * Carries three required navigation arguments (a group name, a host count and a group id) between
 * a Bundle and typed getters. fromBundle and the nested builder both fill one private map, and the
 * getters, toBundle, equals, hashCode and toString all read that same map. toBundle writes back
 * each key that is present, so an instance made either way survives a round trip through a Bundle.
 */
package com.server.auditor.ssh.client;

import android.os.Bundle;

import java.util.HashMap;

public class CredentialsSharingArgs implements androidx.navigation.NavArgs {
    /**
     * Holds a String under groupName, an Integer under hostsCount and a Long under groupId. The
     * int and long getters unbox these values, so every one of them relies on both keys being
     * present, which fromBundle and the builder ensure.
     */
    private final HashMap arguments = new HashMap();

    private CredentialsSharingArgs() {
    }

    /**
     * Copies the builder's entries into this instance's own map.
     */
    private CredentialsSharingArgs(HashMap hashMap) {
        this.arguments.putAll(hashMap);
    }

    public static CredentialsSharingArgs fromBundle(Bundle bundle) {
        CredentialsSharingArgs credentialsSharingArgs = new CredentialsSharingArgs();
        // Lets the Bundle unparcel its contents with this app's class loader before any key is
        // read.
        bundle.setClassLoader(CredentialsSharingArgs.class.getClassLoader());
        // Checks run in the order groupName, hostsCount, groupId, and the first failure decides
        // the exception; for example, a bundle holding only groupName fails on hostsCount.
        if (bundle.containsKey("groupName")) {
            String string = bundle.getString("groupName");
            if (string != null) {
                credentialsSharingArgs.arguments.put("groupName", string);
                if (bundle.containsKey("hostsCount")) {
                    credentialsSharingArgs.arguments.put("hostsCount", Integer.valueOf(bundle.getInt("hostsCount")));
                    if (bundle.containsKey("groupId")) {
                        credentialsSharingArgs.arguments.put("groupId", Long.valueOf(bundle.getLong("groupId")));
                        return credentialsSharingArgs;
                    }
                    throw new IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue");
                }
                throw new IllegalArgumentException("Required argument \"hostsCount\" is missing and does not have an android:defaultValue");
            }
            throw new IllegalArgumentException("Argument \"groupName\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"groupName\" is missing and does not have an android:defaultValue");
    }

    public long getGroupId() {
        return ((Long) this.arguments.get("groupId")).longValue();
    }

    public String getGroupName() {
        return (String) this.arguments.get("groupName");
    }

    public int getHostsCount() {
        return ((Integer) this.arguments.get("hostsCount")).intValue();
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("groupName")) {
            bundle.putString("groupName", (String) this.arguments.get("groupName"));
        }
        if (this.arguments.containsKey("hostsCount")) {
            bundle.putInt("hostsCount", ((Integer) this.arguments.get("hostsCount")).intValue());
        }
        if (this.arguments.containsKey("groupId")) {
            bundle.putLong("groupId", ((Long) this.arguments.get("groupId")).longValue());
        }
        return bundle;
    }

    @Override
    public int hashCode() {
        // Folds the long into an int by XOR of its two halves. For example, with a null name,
        // hostsCount 2 and groupId 3, the result is ((0+31)*31+2)*31+3 = 29856.
        long j = getGroupId();
        return ((((getGroupName() != null ? getGroupName().hashCode() : 0) + 31) * 31) + getHostsCount()) * 31 + ((int) (j ^ (j >>> 32)));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || CredentialsSharingArgs.class != obj.getClass()) {
            return false;
        }
        CredentialsSharingArgs credentialsSharingArgs = (CredentialsSharingArgs) obj;
        // Compares key presence before values for each argument, so two instances with the same
        // getter results but different stored keys still differ.
        if (this.arguments.containsKey("groupName") != credentialsSharingArgs.arguments.containsKey("groupName")) {
            return false;
        }
        if (getGroupName() != null ? !getGroupName().equals(credentialsSharingArgs.getGroupName()) : credentialsSharingArgs.getGroupName() != null) {
            return false;
        }
        if (this.arguments.containsKey("hostsCount") != credentialsSharingArgs.arguments.containsKey("hostsCount")) {
            return false;
        }
        if (getHostsCount() != credentialsSharingArgs.getHostsCount()) {
            return false;
        }
        return this.arguments.containsKey("groupId") == credentialsSharingArgs.arguments.containsKey("groupId") && getGroupId() == credentialsSharingArgs.getGroupId();
    }

    @Override
    public String toString() {
        return "CredentialsSharingArgs{groupName=" + getGroupName() + ", hostsCount=" + getHostsCount() + ", groupId=" + getGroupId() + "}";
    }

    public static class CredentialsSharingArgsBuilder {
        private final HashMap arguments;

        /**
         * Only the group name is checked; a null name throws before any key is stored, while any
         * int and long are accepted, including zero and negative values.
         */
        public CredentialsSharingArgsBuilder(String groupName, int hostsCount, long groupId) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            if (groupName != null) {
                hashMap.put("groupName", groupName);
                this.arguments.put("hostsCount", Integer.valueOf(hostsCount));
                this.arguments.put("groupId", Long.valueOf(groupId));
                return;
            }
            throw new IllegalArgumentException("Argument \"groupName\" is marked as non-null but was passed a null value.");
        }

        public CredentialsSharingArgs build() {
            return new CredentialsSharingArgs(this.arguments);
        }
    }
}
