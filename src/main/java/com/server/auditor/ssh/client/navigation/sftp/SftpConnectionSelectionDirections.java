/*
 * Builds Navigation component NavDirections for the destinations reached from the connection list.
 * Three routes carry no arguments: new host, local storage selector and S3 chooser. Those routes
 * wrap only an action id in ActionOnlyNavDirections. The edit host route uses
 * ConnectionsListToEditHostAction, which keeps its single Connection argument in a map under
 * "connection_bundle" and converts it into a Bundle when the navigator asks. Equality and hashing
 * for that class depend on the argument and the action id.
 */
package com.server.auditor.ssh.client.navigation.sftp;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.connections.Connection;

import java.io.Serializable;
import java.util.HashMap;

public class SftpConnectionSelectionDirections {
    /**
     * Throws IllegalArgumentException for a null connection, because the private constructor below
     * rejects null.
     */
    public static ConnectionsListToEditHostAction actionConnectionsListToEditHostFragment(Connection connection) {
        return new ConnectionsListToEditHostAction(connection);
    }

    public static NavDirections actionConnectionsListToNewHostFragment() {
        return new ActionOnlyNavDirections(R.id.action_connections_list_to_new_host_fragment);
    }

    public static NavDirections actionConnectionsListToLocalStorageSelector() {
        return new ActionOnlyNavDirections(R.id.action_connections_list_to_local_storage_selector);
    }

    public static NavDirections actionConnectionsListToS3ChooserScreen() {
        return new ActionOnlyNavDirections(R.id.action_connections_list_to_s3_chooser_screen);
    }

    /**
     * Holds the argument in an untyped map keyed by "connection_bundle". Its getArguments, equals,
     * hashCode and toString all read the argument back from that map.
     */
    public static class ConnectionsListToEditHostAction implements NavDirections {
        private final HashMap arguments;

        @Override
        public int getActionId() {
            return R.id.action_connections_list_to_edit_host_fragment;
        }

        private ConnectionsListToEditHostAction(Connection connection) {
            this.arguments = new HashMap();
            // Checking for null here means a constructed action always contains the
            // "connection_bundle" key with a non-null value.
            if (connection != null) {
                this.arguments.put("connection_bundle", connection);
                return;
            }
            throw new IllegalArgumentException("Argument \"connection_bundle\" is marked as non-null but was passed a null value.");
        }

        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("connection_bundle")) {
                Connection connection = (Connection) this.arguments.get("connection_bundle");
                // Parcelable is tried first, and a null value also takes this branch. Serializable
                // is the fallback. If Connection implements neither interface, every call throws
                // UnsupportedOperationException rather than silently dropping the argument.
                if (Parcelable.class.isAssignableFrom(Connection.class) || connection == null) {
                    bundle.putParcelable("connection_bundle", (Parcelable) Parcelable.class.cast(connection));
                } else if (Serializable.class.isAssignableFrom(Connection.class)) {
                    bundle.putSerializable("connection_bundle", (Serializable) Serializable.class.cast(connection));
                } else {
                    throw new UnsupportedOperationException(Connection.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return bundle;
        }

        public Connection getConnectionBundle() {
            return (Connection) this.arguments.get("connection_bundle");
        }

        @Override
        public int hashCode() {
            // For example, a connection whose hashCode is h gives (h + 31) * 31 + actionId,
            // computed with int overflow. A null bundle counts as 0.
            return (((getConnectionBundle() != null ? getConnectionBundle().hashCode() : 0) + 31) * 31) + getActionId();
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || ConnectionsListToEditHostAction.class != obj.getClass()) {
                return false;
            }
            ConnectionsListToEditHostAction connectionsListToEditHostAction = (ConnectionsListToEditHostAction) obj;
            // Two actions are equal only if both have or both lack the key, their connections are
            // equal (or both null), and their action ids match.
            if (this.arguments.containsKey("connection_bundle") != connectionsListToEditHostAction.arguments.containsKey("connection_bundle")) {
                return false;
            }
            if (getConnectionBundle() == null ? connectionsListToEditHostAction.getConnectionBundle() != null : !getConnectionBundle().equals(connectionsListToEditHostAction.getConnectionBundle())) {
                return false;
            }
            return getActionId() == connectionsListToEditHostAction.getActionId();
        }

        @Override
        public String toString() {
            return "ActionConnectionsListToEditHostFragment(actionId=" + getActionId() + "){connectionBundle=" + getConnectionBundle() + "}";
        }
    }
}
