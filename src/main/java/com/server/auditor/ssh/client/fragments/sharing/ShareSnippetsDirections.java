/*
 * Creates the navigation action that leads from the share-snippets screen to the
 * share-snippets-success screen, carrying the snippet id and package id arrays. The factory method
 * forwards both to a private constructor that rejects null and stores them in a map. getArguments
 * turns the map into a Bundle, and getActionId supplies the graph action id; the navigation
 * library uses the two together to reach the success screen.
 */
package com.server.auditor.ssh.client.fragments.sharing;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.util.Arrays;
import java.util.HashMap;

public class ShareSnippetsDirections {

    @NonNull
    public static ActionShareSnippetsToShareSnippetsSuccess actionShareSnippetsToShareSnippetsSuccess(@NonNull long[] snippetsIds, @NonNull long[] packagesIds) {
        return new ActionShareSnippetsToShareSnippetsSuccess(snippetsIds, packagesIds);
    }

    public static class ActionShareSnippetsToShareSnippetsSuccess implements NavDirections {
        /**
         * After construction both "snippetsIds" and "packagesIds" are present and non-null.
         */
        private final HashMap arguments;

        private ActionShareSnippetsToShareSnippetsSuccess(@NonNull long[] snippetsIds, @NonNull long[] packagesIds) {
            this.arguments = new HashMap();
            // Checks snippetsIds first, so a call with both arrays null reports only snippetsIds.
            if (snippetsIds != null) {
                this.arguments.put("snippetsIds", snippetsIds);
                if (packagesIds != null) {
                    this.arguments.put("packagesIds", packagesIds);
                    return;
                }
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("Argument \"packagesIds\" is marked as non-null but was passed a null value.");
                throw new IllegalArgumentException(stringBuffer.toString());
            }
            StringBuffer stringBuffer2 = new StringBuffer();
            stringBuffer2.append("Argument \"snippetsIds\" is marked as non-null but was passed a null value.");
            throw new IllegalArgumentException(stringBuffer2.toString());
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // Uses the keys that ShareSnippetsSuccessArgs.fromBundle requires; renaming either key
            // here breaks that read.
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("snippetsIds")) {
                bundle.putLongArray("snippetsIds", (long[]) this.arguments.get("snippetsIds"));
            }
            if (this.arguments.containsKey("packagesIds")) {
                bundle.putLongArray("packagesIds", (long[]) this.arguments.get("packagesIds"));
            }
            return bundle;
        }

        @Override
        public int getActionId() {
            // Identifies this action in the navigation graph, and equals and hashCode both include
            // it.
            return R.id.action_shareSnippets_to_shareSnippetsSuccess;
        }

        @SuppressLint({"WrongConstant"})
        @NonNull
        public long[] getPackagesIds() {
            return (long[]) this.arguments.get("packagesIds");
        }

        @SuppressLint({"WrongConstant"})
        @NonNull
        public long[] getSnippetsIds() {
            // Returns the stored array itself, not a copy.
            return (long[]) this.arguments.get("snippetsIds");
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ActionShareSnippetsToShareSnippetsSuccess actionShareSnippetsToShareSnippetsSuccess = (ActionShareSnippetsToShareSnippetsSuccess) obj;
            if (this.arguments.containsKey("snippetsIds") != actionShareSnippetsToShareSnippetsSuccess.arguments.containsKey("snippetsIds")) {
                return false;
            }
            // Compares snippet ids, then package ids, then the action id, and returns false at the
            // first difference.
            if (getSnippetsIds() == null ? actionShareSnippetsToShareSnippetsSuccess.getSnippetsIds() != null : !getSnippetsIds().equals(actionShareSnippetsToShareSnippetsSuccess.getSnippetsIds())) {
                return false;
            }
            if (this.arguments.containsKey("packagesIds") != actionShareSnippetsToShareSnippetsSuccess.arguments.containsKey("packagesIds")) {
                return false;
            }
            if (getPackagesIds() == null ? actionShareSnippetsToShareSnippetsSuccess.getPackagesIds() != null : !getPackagesIds().equals(actionShareSnippetsToShareSnippetsSuccess.getPackagesIds())) {
                return false;
            }
            if (getActionId() == actionShareSnippetsToShareSnippetsSuccess.getActionId()) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            // Example: snippetsIds {2} hashes to 31 + 2 = 33 and packagesIds {} to 1. Then (31 +
            // 33) * 31 = 1984, plus 1 gives 1985, times 31 gives 61535, and the action id is
            // added.
            return ((((31 + Arrays.hashCode(getSnippetsIds())) * 31) + Arrays.hashCode(getPackagesIds())) * 31) + getActionId();
        }

        public String toString() {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("ActionShareSnippetsToShareSnippetsSuccess(actionId=");
            stringBuffer.append(getActionId());
            stringBuffer.append("){snippetsIds=");
            stringBuffer.append(getSnippetsIds());
            stringBuffer.append(", packagesIds=");
            stringBuffer.append(getPackagesIds());
            stringBuffer.append("}");
            return stringBuffer.toString();
        }
    }
}
