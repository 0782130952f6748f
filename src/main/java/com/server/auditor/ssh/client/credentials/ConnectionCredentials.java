/*
 * Writes credential changes from a connection back to storage. savePassphrase stores a passphrase
 * on the connection's SSH key row through the SSH key adapter. setUsername and
 * setPasswordForSession both go through updateCredentials, which loads the connection's host,
 * merges the new value into the SSH identity, sets the SSH properties as the host's ssh config and
 * saves through HostManager. setPasswordForSession then also refreshes the live session in
 * SessionManager.
 */
package com.server.auditor.ssh.client.credentials;

import android.text.TextUtils;

import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.valmenex.terminal.utils.log.ErrorLogger;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.exceptions.HostUpdateException;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.connections.ConnectionType;
import com.server.auditor.ssh.client.models.properties.ConnectionRemoteProperties;
import com.server.auditor.ssh.client.repositories.HostDBRepository;
import com.server.auditor.ssh.client.utils.groupdialogs.HostManager;

public class ConnectionCredentials {

    /**
     * Expects the connection to carry SSH properties with a key; the existing row is updated by
     * the key's local database id, not inserted.
     */
    public static void savePassphrase(Connection connection, String passphrase) {
        DbAdapterAbstract adapter = App.getInstance().getSshKeyDBAdapter();
        SshKeyDBModel key = connection.getSshProperties().getSshKey();
        key.setPassphrase(passphrase);
        key.setStatus(1);
        adapter.editByLocalId(key.getIdInDatabase(), key.toContentValues());
    }

    public static void setPasswordForSession(Connection connection, int sessionId, String password) {
        updateCredentials(connection, null, password);

        // A negative session id skips the live update, so only the stored host changes.
        if(sessionId >= 0 && connection instanceof ActiveConnection) {
            SessionManager.getInstance().updateActiveConnection(sessionId, (ActiveConnection) connection);
        }
    }

    public static void setUsername(Connection connection, String username) {
        updateCredentials(connection, username, null);
    }

    /**
     * On an existing identity, a value passed as null or empty leaves that field as it is. For
     * example, setUsername(c, "root") over an identity with password "x" keeps "x". A missing host
     * ends the call with nothing saved, and a HostUpdateException is logged, not rethrown.
     */
    private static void updateCredentials(Connection connection, String username, String password) {
        HostDBRepository hostRepository = App.getInstance().getHostDBRepository();
        Long hostId = connection.getHostId();
        Host host = hostRepository.getHost(hostId);
        if (host == null) {
            return;
        }

        ConnectionRemoteProperties sshProperties = connection.getSafeSshProperties();
        Identity identity = null;
        if (sshProperties.getIdentity() != null) {
            identity = sshProperties.getIdentity();
            if (!TextUtils.isEmpty(username))
                identity.setUsername(username);
            if (!TextUtils.isEmpty(password))
                identity.setPassword(password);
        } else {
            // With no identity yet, whichever field was not supplied stays null in the new one.
            identity = new Identity(username, password, null, false);
        }
        sshProperties.setIdentity(identity);
        host.setConfig(ConnectionType.ssh, sshProperties);

        HostManager hostManager = new HostManager(App.getInstance().getSyncServiceHelper());
        try {
            hostManager.updateHostTags(hostId, host);
        } catch (HostUpdateException e) {
            ErrorLogger.instance.logException(e);
        }
    }
}
