/*
 * Holds the single required argument of the share-packages destination, a non-null long array of
 * package ids. An instance comes either from a Bundle through fromBundle or from Builder.build.
 * Both paths leave the array under the "packageIds" key of a private map, and the getter,
 * toBundle, equals, hashCode and toString all read that one entry back.
 */
package com.server.auditor.ssh.client.fragments.sharing;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.Arrays;
import java.util.HashMap;

public class SharePackagesArgs implements NavArgs {
    /**
     * Keyed by argument name; every instance returned by fromBundle or Builder.build holds the
     * "packageIds" entry.
     */
    private final HashMap arguments;

    private SharePackagesArgs() {
        this.arguments = new HashMap();
    }

    /**
     * Copies the builder's entries into a fresh map, so the result shares no map with the builder;
     * putAll copies the array reference, not the array.
     */
    private SharePackagesArgs(HashMap argumentsMap) {
        HashMap map = new HashMap();
        this.arguments = map;
        map.putAll(argumentsMap);
    }

    @NonNull
    public static SharePackagesArgs fromBundle(@NonNull Bundle bundle) {
        SharePackagesArgs sharePackagesArgs = new SharePackagesArgs();
        Class cls = SharePackagesArgs.class;
        // Set before the bundle is read so that any unparcelling uses this class's loader.
        bundle.setClassLoader(cls.getClassLoader());
        // A missing key and a key mapped to null fail with different messages, but both throw
        // IllegalArgumentException, so no instance with an empty map ever escapes.
        if (bundle.containsKey("packageIds")) {
            long[] longArray = bundle.getLongArray("packageIds");
            if (longArray == null) {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("Argument \"packageIds\" is marked as non-null but was passed a null value.");
                throw new IllegalArgumentException(stringBuffer.toString());
            }
            sharePackagesArgs.arguments.put("packageIds", longArray);
            return sharePackagesArgs;
        }
        StringBuffer stringBuffer2 = new StringBuffer();
        stringBuffer2.append("Required argument \"packageIds\" is missing and does not have an android:defaultValue");
        throw new IllegalArgumentException(stringBuffer2.toString());
    }

    @SuppressLint({"WrongConstant"})
    @NonNull
    public long[] getPackageIds() {
        // Returns the stored array itself, so a caller's changes to it show up here and in later
        // toBundle calls.
        return (long[]) this.arguments.get("packageIds");
    }

    @SuppressLint({"WrongConstant"})
    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("packageIds")) {
            bundle.putLongArray("packageIds", (long[]) this.arguments.get("packageIds"));
        }
        return bundle;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SharePackagesArgs sharePackagesArgs = (SharePackagesArgs) obj;
        if (this.arguments.containsKey("packageIds") != sharePackagesArgs.arguments.containsKey("packageIds")) {
            return false;
        }
        if (getPackageIds() == null ? sharePackagesArgs.getPackageIds() == null : getPackageIds().equals(sharePackagesArgs.getPackageIds())) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Arrays.hashCode hashes element values. For packageIds {5} it gives 31 + 5 = 36, so the
        // result is 31 + 36 = 67.
        return 31 + Arrays.hashCode(getPackageIds());
    }

    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("SharePackagesArgs{packageIds=");
        stringBuffer.append(getPackageIds());
        stringBuffer.append("}");
        return stringBuffer.toString();
    }

    public static class Builder {
        private final HashMap arguments;

        /**
         * Rejects null here so that build can always produce an instance holding the key.
         */
        public Builder(@NonNull long[] packageIds) {
            this.arguments = new HashMap();
            if (packageIds != null) {
                this.arguments.put("packageIds", packageIds);
                return;
            }
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("Argument \"packageIds\" is marked as non-null but was passed a null value.");
            throw new IllegalArgumentException(stringBuffer.toString());
        }

        @NonNull
        public SharePackagesArgs build() {
            return new SharePackagesArgs(this.arguments);
        }
    }
}
