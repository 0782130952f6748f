/*
 * Reads and holds the navigation argument for the bucket list screen: a non-null HostBucketWrapper
 * array stored under buckets_array. fromBundle is the only way to build an instance, and it
 * validates the bundle first. equals and hashCode then compare the array by content.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.server.auditor.ssh.client.models.HostBucketWrapper;

import java.util.Arrays;
import java.util.HashMap;

public class AwsBucketsListScreenArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private AwsBucketsListScreenArgs() {
    }

    public static AwsBucketsListScreenArgs fromBundle(Bundle bundle) {
        AwsBucketsListScreenArgs awsBucketsListScreenArgs = new AwsBucketsListScreenArgs();
        // Sets the class loader so the bundle can unmarshal the app's own parcelable
        // HostBucketWrapper values.
        bundle.setClassLoader(AwsBucketsListScreenArgs.class.getClassLoader());
        if (bundle.containsKey("buckets_array")) {
            HostBucketWrapper[] bucketsArray;
            Parcelable[] parcelableArray = bundle.getParcelableArray("buckets_array");
            if (parcelableArray != null) {
                bucketsArray = new HostBucketWrapper[parcelableArray.length];
                // arraycopy converts Parcelable[] to HostBucketWrapper[] element by element. An
                // element of any other type raises ArrayStoreException.
                System.arraycopy(parcelableArray, 0, bucketsArray, 0, parcelableArray.length);
            } else {
                bucketsArray = null;
            }
            if (bucketsArray != null) {
                awsBucketsListScreenArgs.arguments.put("buckets_array", bucketsArray);
                return awsBucketsListScreenArgs;
            }
            // A present key with a null value also fails, so every returned instance holds a
            // non-null array.
            throw new IllegalArgumentException("Argument \"buckets_array\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"buckets_array\" is missing and does not have an android:defaultValue");
    }

    public HostBucketWrapper[] getBucketsArray() {
        return (HostBucketWrapper[]) this.arguments.get("buckets_array");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || AwsBucketsListScreenArgs.class != obj.getClass()) {
            return false;
        }
        AwsBucketsListScreenArgs awsBucketsListScreenArgs = (AwsBucketsListScreenArgs) obj;
        if (this.arguments.containsKey("buckets_array") != awsBucketsListScreenArgs.arguments.containsKey("buckets_array")) {
            return false;
        }
        return Arrays.equals(getBucketsArray(), awsBucketsListScreenArgs.getBucketsArray());
    }

    public int hashCode() {
        // Example: an empty array has Arrays.hashCode 1, so the result is 32.
        return 31 + Arrays.hashCode(getBucketsArray());
    }

    public String toString() {
        // Concatenating the array prints its type and identity hash, not its elements.
        return "AwsBucketsListScreenArgs{bucketsArray=" + getBucketsArray() + "}";
    }
}
