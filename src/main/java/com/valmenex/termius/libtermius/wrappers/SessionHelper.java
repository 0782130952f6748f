/*
 * Holds utilities that session-building subclasses use before and around opening a connection.
 * They prepare a connection copy that carries the chosen identity and switch a connection between
 * ssh and telnet settings. They also check the host, username and key passphrase, reporting each
 * problem through an SshOptions callback instead of throwing. Two helpers read the
 * SessionManager's storage service, one to reuse a host chain session's logger and one to log and
 * format a failed exec session's entries. notifyConnectionsChanged tells both the event bus and
 * broadcast receivers that the connections changed.
 */
package com.valmenex.termius.libtermius.wrappers;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import terminal.core.lib.session.base.model.BaseSession;
import app.terminal.transport.Transport;
import com.valmenex.termius.libtermius.Keygen;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.events.connections.ConnectionsChangedEvent;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.connections.ConnectionType;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;
import com.server.auditor.ssh.client.utils.EventBusProvider;

public abstract class SessionHelper<T> {
    private static final String emptyLog = "";

    public static final Companion Companion = new Companion();
    private static final String moshFinalErrorMessage = "No response from Mosh server";

    private static final void sendConnectionsChanged() {
        EventBusProvider.getInstance().post(new ConnectionsChangedEvent());
    }

    /**
     * All changes go to the copy from cloneConnection. A visible identity is attached whole.
     * Otherwise only its username, and when it has a key also the key and the multi-key flag, are
     * set on the copy's own identity, which is created empty if absent.
     */
    protected final Connection getClonedConnection(Identity identity, Connection connection) {
        Connection clonedConnection = connection.cloneConnection();
        if (identity.isVisible()) {
            clonedConnection.getOrCreateSshPropertiesIfNotExist().setIdentity(identity);
        } else {
            if (clonedConnection.getOrCreateSshPropertiesIfNotExist().getIdentity() == null) {
                clonedConnection.getOrCreateSshPropertiesIfNotExist().setIdentity(new Identity());
            }

            clonedConnection.getOrCreateSshPropertiesIfNotExist().getIdentity().setUsername(identity.getUsername());
            if (identity.getSshKey() != null) {
                clonedConnection.getOrCreateSshPropertiesIfNotExist().getIdentity().setSshKey(identity.getSshKey());
                clonedConnection.getOrCreateSshPropertiesIfNotExist().getIdentity().setMultiKey(identity.isMultiKey());
            }
        }

        return clonedConnection;
    }

    /**
     * Returns an empty string when there is no storage service or no exec session under the id.
     * Otherwise it first appends the no-response entry to that session's logger, so each call adds
     * one more entry, and then formats all of the logger's entries.
     */
    protected final String getMoshCommandErrorLog(int id) {
        String log = emptyLog;
        SessionStorageService sessionStorageService = SessionManager.getInstance().mSessionStorageService;
        if (sessionStorageService != null) {
            BaseSession execSession = (ExecSession) sessionStorageService.execSessions.get(id);
            if (execSession != null) {
                execSession.getConnectionLogger().log(1, 3, "No response from Mosh server");
                log = LoggingUtils.Formatting.formatEntries(execSession.getConnectionLogger().getLogs());
            }
        }

        return log;
    }

    protected final <T extends Transport> void maybeSetHostChainLogger(Connection connection, BaseSession<T> retSession) {
        // A null id means the connection does not go through a host chain, and nothing is changed.
        Integer hostChainSessionId = connection.getSafeSshProperties().getHostChainSessionId();
        if (hostChainSessionId != null) {
            int id = hostChainSessionId;
            SessionStorageService sessionStorageService = SessionManager.getInstance().mSessionStorageService;
            if (sessionStorageService != null) {
                SparseArray<HostChainSession> hostChainSessions = sessionStorageService.mHostChainSessions;
                if (hostChainSessions != null) {
                    HostChainSession hostChainSession = hostChainSessions.get(id);
                    if (hostChainSession != null) {
                        // Sharing the chain session's logger makes this session write into the
                        // same log. If the storage service, the array or the entry is missing,
                        // retSession keeps its own logger.
                        retSession.setConnectionLogger(hostChainSession.getConnectionLogger());
                    }
                }
            }
        }
    }

    protected final void updateConnectionByType(Connection connection, ConnectionType type, boolean useMosh) {
        // The type is set before the switch, so it has already changed when the default branch
        // throws.
        connection.setType(type);
        switch (type) {
            case ssh:
                // Each branch clears the other protocol's config, so only one kind of properties
                // remains.
                connection.setConfig(ConnectionType.telnet, null);
                if (connection.getSshProperties() == null) {
                    SshProperties newSshProperties = new SshProperties();
                    // New ssh properties start at port 22 with the given mosh flag. Existing ones
                    // keep their port and only have the flag updated.
                    newSshProperties.setPort(22);
                    newSshProperties.setUseMosh(useMosh);
                    connection.setConfig(ConnectionType.ssh, newSshProperties);
                } else {
                    SshProperties sshProperties = connection.getSshProperties();
                    if (sshProperties != null) {
                        sshProperties.setUseMosh(useMosh);
                    }
                }
                break;
            case telnet:
                connection.setConfig(ConnectionType.ssh, null);
                // Existing telnet properties are left as they are, and useMosh is not used for
                // telnet. New properties start at port 23.
                if (connection.getTelnetProperties() == null) {
                    TelnetProperties telnetProperties = new TelnetProperties();
                    telnetProperties.setPort(23);
                    connection.setConfig(ConnectionType.telnet, telnetProperties);
                }
                break;
            default:
                throw new IllegalArgumentException("Unexpected connection type: It must be ssh or telnet only, but it is: " + type.name());
        }

    }

    protected final boolean validateLibTermiusConnection(Connection connection, SshOptions sshOptions) {
        // The checks run in order and stop at the first problem: a blank host, then a missing
        // username, then an encrypted key with no passphrase. Each problem triggers one sshOptions
        // callback and returns false.
        String host = connection.getHost();
        // A host made of whitespace only counts as empty
        boolean isNullOrEmpty = true;
        if (host != null) {
            for (int i = 0; i < host.length(); i++) {
                char ch = host.charAt(i);
                // Testing both methods makes characters such as the no-break space, which
                // isSpaceChar accepts and isWhitespace does not, count as blank. For a host of two
                // spaces and a tab, the flag stays true.
                if (!Character.isWhitespace(ch) && !Character.isSpaceChar(ch)) {
                    isNullOrEmpty = false;
                    break;
                }
            }
        }
        if (isNullOrEmpty) {
            sshOptions.onFailed(TermiusApplication.getTermiusAppContext().getString(R.string.invalid_uri_format));
            return false;
        } else {
            // TextUtils.isEmpty treats null and the empty string alike, so either one asks for a
            // username.
            if (TextUtils.isEmpty(connection.getSafeSshProperties().getUser())) {
                sshOptions.onPromptUsername();
                return false;
            } else {
                SshKeyDBModel sshKey = connection.getSafeSshProperties().getSshKey();
                // Only a key that has private key text is checked. Without one, the connection
                // passes with just a host and a user.
                if (sshKey != null && !TextUtils.isEmpty(sshKey.getPrivateKey())) {
                    SshKeyDBModel privateKeyModel = connection.getSafeSshProperties().getSshKey();
                    String privateKey = privateKeyModel.getPrivateKey();
                    SshKeyDBModel passphraseKeyModel = connection.getSafeSshProperties().getSshKey();
                    CharSequence passphrase = passphraseKeyModel.getPassphrase();
                    // A stored passphrase skips the prompt even when the key is encrypted, and an
                    // unencrypted key never prompts.
                    if (Keygen.checkPrivateKeyEncrypted(privateKey) && (passphrase == null || passphrase.length() == 0)) {
                        sshOptions.onPromptPassphrase("Passphrase:");
                        return false;
                    }
                }

                return true;
            }
        }
    }

    /**
     * Notifies listeners that the connections have changed.
     */
    public final void notifyConnectionsChanged() {
        // The lock is held on this helper instance, so calls through one instance run one at a
        // time. The broadcast is sent from the calling thread, while the event is posted to run on
        // the main thread's looper.
        synchronized (this) {
            new Handler(Looper.getMainLooper()).post(SessionHelper::sendConnectionsChanged);
            Intent intent = new Intent("action_send_connections");
            TermiusApplication.getTermiusAppContext().sendBroadcast(intent);
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

}
