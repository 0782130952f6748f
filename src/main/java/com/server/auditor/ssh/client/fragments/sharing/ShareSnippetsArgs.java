/*
 * Holds the single required argument of the share-snippets destination, a non-null long array of
 * snippet ids. An instance comes either from fromBundle, which validates the incoming Bundle, or
 * from Builder.build. Both store the array under "snippetsIds" in a private map, and toBundle
 * writes it back under the same key, so the two methods round-trip.
 */
package com.server.auditor.ssh.client.fragments.sharing;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.Arrays;
import java.util.HashMap;

public class ShareSnippetsArgs implements NavArgs {
    /**
     * Every instance that leaves fromBundle or Builder.build holds the "snippetsIds" entry; the
     * no-argument constructor's empty map is filled or discarded within fromBundle.
     */
    private final HashMap arguments;

    private ShareSnippetsArgs() {
        this.arguments = new HashMap();
    }

    /**
     * Copies entries into a new map, so the builder and the result do not share a map; the array
     * itself is shared.
     */
    private ShareSnippetsArgs(HashMap argumentsMap) {
        HashMap map = new HashMap();
        this.arguments = map;
        map.putAll(argumentsMap);
    }

    @NonNull
    public static ShareSnippetsArgs fromBundle(@NonNull Bundle bundle) {
        ShareSnippetsArgs shareSnippetsArgs = new ShareSnippetsArgs();
        Class cls = ShareSnippetsArgs.class;
        // The class loader is set on the bundle before containsKey and getLongArray run.
        bundle.setClassLoader(cls.getClassLoader());
        // An absent key reports a missing required argument, while a key present with a null value
        // reports a null passed to a non-null argument; both throw.
        if (bundle.containsKey("snippetsIds")) {
            long[] longArray = bundle.getLongArray("snippetsIds");
            if (longArray == null) {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("Argument \"snippetsIds\" is marked as non-null but was passed a null value.");
                throw new IllegalArgumentException(stringBuffer.toString());
            }
            shareSnippetsArgs.arguments.put("snippetsIds", longArray);
            return shareSnippetsArgs;
        }
        StringBuffer stringBuffer2 = new StringBuffer();
        stringBuffer2.append("Required argument \"snippetsIds\" is missing and does not have an android:defaultValue");
        throw new IllegalArgumentException(stringBuffer2.toString());
    }

    @SuppressLint({"WrongConstant"})
    @NonNull
    public long[] getSnippetsIds() {
        // Returns the stored array itself; changing its elements changes what later toBundle calls
        // write.
        return (long[]) this.arguments.get("snippetsIds");
    }

    @SuppressLint({"WrongConstant"})
    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // Always true for instances from fromBundle or the builder.
        if (this.arguments.containsKey("snippetsIds")) {
            bundle.putLongArray("snippetsIds", (long[]) this.arguments.get("snippetsIds"));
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
        ShareSnippetsArgs shareSnippetsArgs = (ShareSnippetsArgs) obj;
        if (this.arguments.containsKey("snippetsIds") != shareSnippetsArgs.arguments.containsKey("snippetsIds")) {
            return false;
        }
        if (getSnippetsIds() == null ? shareSnippetsArgs.getSnippetsIds() == null : getSnippetsIds().equals(shareSnippetsArgs.getSnippetsIds())) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // For snippetsIds {1, 2}, Arrays.hashCode gives (31 + 1) * 31 + 2 = 994, so the result is
        // 31 + 994 = 1025.
        return 31 + Arrays.hashCode(getSnippetsIds());
    }

    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("ShareSnippetsArgs{snippetsIds=");
        stringBuffer.append(getSnippetsIds());
        stringBuffer.append("}");
        return stringBuffer.toString();
    }

    public static class Builder {
        private final HashMap arguments;

        /**
         * A null array throws here instead of at build time.
         */
        public Builder(@NonNull long[] snippetsIds) {
            this.arguments = new HashMap();
            if (snippetsIds != null) {
                this.arguments.put("snippetsIds", snippetsIds);
                return;
            }
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("Argument \"snippetsIds\" is marked as non-null but was passed a null value.");
            throw new IllegalArgumentException(stringBuffer.toString());
        }

        @NonNull
        public ShareSnippetsArgs build() {
            return new ShareSnippetsArgs(this.arguments);
        }
    }
}
