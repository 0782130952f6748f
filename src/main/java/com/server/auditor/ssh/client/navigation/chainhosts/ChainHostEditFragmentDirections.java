/*
 * Builds the navigation action from the chain-host edit screen to host selection, carrying a
 * required long array of filtered host ids. The factory method wraps the array in an
 * ActionChainHostEditToSelectHost. androidx Navigation reads that object through getActionId and
 * getArguments. getArguments copies the array into a fresh Bundle under the key filtered_hosts_id.
 */
package com.server.auditor.ssh.client.navigation.chainhosts;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.util.Arrays;
import java.util.HashMap;

public class ChainHostEditFragmentDirections {

    public static ActionChainHostEditToSelectHost actionChainHostEditToSelectHost(long[] filteredHostsId) {
        return new ActionChainHostEditToSelectHost(filteredHostsId);
    }

    public static class ActionChainHostEditToSelectHost implements NavDirections {
        private final HashMap arguments;

        @Override // androidx.navigation.NavDirections
        public int getActionId() {
            return R.id.action_chainHostEdit_to_selectHost;
        }

        /**
         * A null array is rejected with IllegalArgumentException, so every successfully built
         * action holds the filtered_hosts_id key.
         */
        private ActionChainHostEditToSelectHost(long[] filteredHostsId) {
            this.arguments = new HashMap();
            if (filteredHostsId != null) {
                this.arguments.put("filtered_hosts_id", filteredHostsId);
                return;
            }
            throw new IllegalArgumentException("Argument \"filtered_hosts_id\" is marked as non-null but was passed a null value.");
        }

        @Override // androidx.navigation.NavDirections
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("filtered_hosts_id")) {
                bundle.putLongArray("filtered_hosts_id", (long[]) this.arguments.get("filtered_hosts_id"));
            }
            return bundle;
        }

        public long[] getFilteredHostsId() {
            return (long[]) this.arguments.get("filtered_hosts_id");
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || ActionChainHostEditToSelectHost.class != obj.getClass()) {
                return false;
            }
            ActionChainHostEditToSelectHost other = (ActionChainHostEditToSelectHost) obj;
            if (this.arguments.containsKey("filtered_hosts_id") != other.arguments.containsKey("filtered_hosts_id")) {
                return false;
            }
            // Object.equals on arrays compares references, so two actions built from separate
            // arrays with the same ids are not equal.
            if (getFilteredHostsId() != null) {
                if (!getFilteredHostsId().equals(other.getFilteredHostsId())) {
                    return false;
                }
            } else if (other.getFilteredHostsId() != null) {
                return false;
            }
            if (getActionId() != other.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Hashes the array contents. Example: for ids {5}, Arrays.hashCode gives 31*1+5 = 36,
            // so the result is (36+31)*31 = 2077 plus the action id.
            return ((Arrays.hashCode(getFilteredHostsId()) + 31) * 31) + getActionId();
        }

        @Override
        public String toString() {
            // Concatenating the array uses its default Object.toString, so the output shows a type
            // tag and identity hash rather than the ids.
            return "ActionChainHostEditToSelectHost(actionId=" + getActionId() + "){filteredHostsId=" + getFilteredHostsId() + "}";
        }
    }
}
