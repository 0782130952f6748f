/*
 * Builds the navigation action from the credentials screen to the S3 bucket list. The static
 * factory wraps a non-null HostBucketWrapper array. getArguments packs that array into a Bundle
 * under buckets_array, which AwsBucketsListScreenArgs.fromBundle reads back on the destination
 * side. getActionId names the navigation graph action to follow.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.HostBucketWrapper;

import java.util.Arrays;
import java.util.HashMap;

public class AwsEnterCredentialsFragmentDirections {

    public static ActionAwsEnterCredentialsToS3BucketsList actionAwsEnterCredentialsScreenToBucketsList(HostBucketWrapper[] bucketsArray) {
        return new ActionAwsEnterCredentialsToS3BucketsList(bucketsArray);
    }

    public static class ActionAwsEnterCredentialsToS3BucketsList implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionAwsEnterCredentialsToS3BucketsList(HostBucketWrapper[] bucketsArray) {
            // A null array is rejected here, so every instance carries the buckets_array key.
            if (bucketsArray != null) {
                this.arguments.put("buckets_array", bucketsArray);
                return;
            }
            throw new IllegalArgumentException("Argument \"buckets_array\" is marked as non-null but was passed a null value.");
        }

        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            // Stored as a parcelable array under the same key that
            // AwsBucketsListScreenArgs.fromBundle requires.
            if (this.arguments.containsKey("buckets_array")) {
                bundle.putParcelableArray("buckets_array", (HostBucketWrapper[]) this.arguments.get("buckets_array"));
            }
            return bundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_aws_enter_credentials_to_s3_buckets_list;
        }

        public HostBucketWrapper[] getBucketsArray() {
            return (HostBucketWrapper[]) this.arguments.get("buckets_array");
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || ActionAwsEnterCredentialsToS3BucketsList.class != obj.getClass()) {
                return false;
            }
            ActionAwsEnterCredentialsToS3BucketsList actionAwsEnterCredentialsToS3BucketsList = (ActionAwsEnterCredentialsToS3BucketsList) obj;
            if (this.arguments.containsKey("buckets_array") != actionAwsEnterCredentialsToS3BucketsList.arguments.containsKey("buckets_array")) {
                return false;
            }
            if (getBucketsArray() != null) {
                // Array equals is reference identity, so two instances are equal only when they
                // share the same array object and the same action id.
                if (!getBucketsArray().equals(actionAwsEnterCredentialsToS3BucketsList.getBucketsArray())) {
                    return false;
                }
            } else if (actionAwsEnterCredentialsToS3BucketsList.getBucketsArray() != null) {
                return false;
            }
            return getActionId() == actionAwsEnterCredentialsToS3BucketsList.getActionId();
        }

        public int hashCode() {
            // Example: an empty array hashes to 1, giving (1 + 31) * 31 = 992 plus the action id.
            return ((Arrays.hashCode(getBucketsArray()) + 31) * 31) + getActionId();
        }

        public String toString() {
            return "ActionAwsEnterCredentialsToS3BucketsList(actionId=" + getActionId() + "){bucketsArray=" + getBucketsArray() + "}";
        }
    }
}
