/*
 * Reads the two required arguments of the share-snippets-success destination, the snippet id array
 * and the package id array, from the Bundle built by either action in this package. fromBundle is
 * the only way to get an instance: it validates the keys one after the other and fills a private
 * map, which the getters, equals, hashCode and toString then read. Unlike the other argument
 * classes here, it has no Builder and no toBundle.
 */
package com.server.auditor.ssh.client.fragments.sharing;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.Arrays;
import java.util.HashMap;

public class ShareSnippetsSuccessArgs implements NavArgs {
    /**
     * After fromBundle succeeds, both "snippetsIds" and "packagesIds" are present and non-null.
     */
    private final HashMap arguments;

    private ShareSnippetsSuccessArgs() {
        this.arguments = new HashMap();
    }

    @NonNull
    public static ShareSnippetsSuccessArgs fromBundle(@NonNull Bundle bundle) {
        ShareSnippetsSuccessArgs shareSnippetsSuccessArgs = new ShareSnippetsSuccessArgs();
        Class cls = ShareSnippetsSuccessArgs.class;
        // Applied before any key is looked up, so every read below uses this class's loader.
        bundle.setClassLoader(cls.getClassLoader());
        // snippetsIds is validated before packagesIds, so a bundle lacking both reports only the
        // missing snippetsIds. Each failure throws before an instance is returned.
        if (bundle.containsKey("snippetsIds")) {
            long[] longArray = bundle.getLongArray("snippetsIds");
            if (longArray != null) {
                // The snippet array is stored before packagesIds is checked; if that check throws,
                // the partly filled object is never returned.
                shareSnippetsSuccessArgs.arguments.put("snippetsIds", longArray);
                if (bundle.containsKey("packagesIds")) {
                    // As with snippetsIds, a missing key and a null value throw different
                    // messages.
                    long[] longArray2 = bundle.getLongArray("packagesIds");
                    if (longArray2 == null) {
                        StringBuffer stringBuffer = new StringBuffer();
                        stringBuffer.append("Argument \"packagesIds\" is marked as non-null but was passed a null value.");
                        throw new IllegalArgumentException(stringBuffer.toString());
                    }
                    shareSnippetsSuccessArgs.arguments.put("packagesIds", longArray2);
                    return shareSnippetsSuccessArgs;
                }
                StringBuffer stringBuffer2 = new StringBuffer();
                stringBuffer2.append("Required argument \"packagesIds\" is missing and does not have an android:defaultValue");
                throw new IllegalArgumentException(stringBuffer2.toString());
            }
            StringBuffer stringBuffer3 = new StringBuffer();
            stringBuffer3.append("Argument \"snippetsIds\" is marked as non-null but was passed a null value.");
            throw new IllegalArgumentException(stringBuffer3.toString());
        }
        StringBuffer stringBuffer4 = new StringBuffer();
        stringBuffer4.append("Required argument \"snippetsIds\" is missing and does not have an android:defaultValue");
        throw new IllegalArgumentException(stringBuffer4.toString());
    }

    @SuppressLint({"WrongConstant"})
    @NonNull
    public long[] getPackagesIds() {
        // Returns the array taken from the bundle itself, not a copy.
        return (long[]) this.arguments.get("packagesIds");
    }

    @SuppressLint({"WrongConstant"})
    @NonNull
    public long[] getSnippetsIds() {
        return (long[]) this.arguments.get("snippetsIds");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ShareSnippetsSuccessArgs shareSnippetsSuccessArgs = (ShareSnippetsSuccessArgs) obj;
        if (this.arguments.containsKey("snippetsIds") != shareSnippetsSuccessArgs.arguments.containsKey("snippetsIds")) {
            return false;
        }
        // Snippet ids are compared before package ids, and the first difference returns false;
        // this class has no action id to compare.
        if (getSnippetsIds() == null ? shareSnippetsSuccessArgs.getSnippetsIds() != null : !getSnippetsIds().equals(shareSnippetsSuccessArgs.getSnippetsIds())) {
            return false;
        }
        if (this.arguments.containsKey("packagesIds") != shareSnippetsSuccessArgs.arguments.containsKey("packagesIds")) {
            return false;
        }
        if (getPackagesIds() == null ? shareSnippetsSuccessArgs.getPackagesIds() == null : getPackagesIds().equals(shareSnippetsSuccessArgs.getPackagesIds())) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Example: snippetsIds {2} hashes to 33 and packagesIds {} to 1, giving (31 + 33) * 31 + 1
        // = 1985.
        return ((31 + Arrays.hashCode(getSnippetsIds())) * 31) + Arrays.hashCode(getPackagesIds());
    }

    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("ShareSnippetsSuccessArgs{snippetsIds=");
        stringBuffer.append(getSnippetsIds());
        stringBuffer.append(", packagesIds=");
        stringBuffer.append(getPackagesIds());
        stringBuffer.append("}");
        return stringBuffer.toString();
    }
}
