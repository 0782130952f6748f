/*
 * Creates, connects and cleans up exec sessions for a saved connection. createExecSession builds
 * SshOptions around a result listener whose identity, passphrase and retry callbacks call
 * createExecSession again with an adjusted connection. For an ssh connection it builds the
 * transport and session, and then connectExecSession attaches a state listener and connects. That
 * listener drops the exec session from storage on disconnect or failure, updates the active
 * connection and terminal sessions, posts bus events, and reports the outcome to SshOptions and
 * the caller's callback. Each step reads the storage service from the SessionManager singleton and
 * skips storage work when it is null.
 */
package com.valmenex.termius.libtermius.wrappers;

import com.valmenex.termius.libtermius.wrappers.arch.ExecCommand;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;
import com.valmenex.terminal.utils.log.ErrorLogger;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.connection.creators.session.base.SessionCreator;
import com.server.auditor.ssh.client.terminal.session.transport.creator.TransportCreator;
import com.server.auditor.ssh.client.connection.parameters.SessionParameters;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.fragments.history.ConnectionStatus;
import com.server.auditor.ssh.client.fragments.history.HistoryChangedEvent;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.connections.ConnectionType;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.credentials.SessionCallback;
import com.server.auditor.ssh.client.credentials.events.SessionDisconnectedEvent;
import com.server.auditor.ssh.client.utils.EventBusProvider;

import terminal.core.lib.session.common.listener.state.SessionStateListener;
import terminal.core.lib.session.base.type.SessionType;

public final class ExecSessionHelper extends SessionHelper<ExecSession> {
    private final void connectExecSession(final Connection connection, final SessionCallback onSessionCreatedListener, final SshOptions sshOptions, final ExecSession execSession) {
        // The listener is set before connect() so that state changes raised while connecting reach
        // it.
        execSession.setOnSessionStateChangedListener(new SessionStateListener() {
            @Override
            public void onConnect() {
                // Success is reported to SshOptions only for ssh, local and telnet connections,
                // while the caller's callback hears of it for any type.
                if (connection.getType() == ConnectionType.ssh || connection.getType() == ConnectionType.local || connection.getType() == ConnectionType.telnet) {
                    sshOptions.onSuccess();
                }

                if (onSessionCreatedListener != null) {
                    onSessionCreatedListener.onSessionConnected(execSession);
                }

            }

            @Override
            public void onPause() {
            }

            @Override
            public void onResume() {
            }

            @Override
            public void onDisconnect() {
                // The exec session is dropped from storage first, whether or not authentication
                // had completed.
                ExecSessionHelper.this.removeExecSession(sshOptions.getSessionId());
                // A disconnect before authentication counts as a cancel. The active connection is
                // marked canceled, its terminal session is removed, and a Terminal disconnect
                // event is posted under the same id.
                if (!sshOptions.isAuthenticated()) {
                    SessionStorageService sessionStorageService = SessionManager.getInstance().mSessionStorageService;
                    if (sessionStorageService != null) {
                        ActiveConnection activeConnection = SessionManager.getInstance().getActiveConnection(sshOptions.getSessionId());
                        if (activeConnection != null) {
                            activeConnection.setConnectionStatus(ConnectionStatus.canceled);
                            sessionStorageService.getTerminalSessionHelper().removeTerminalSession(sshOptions.getSessionId(), true);
                        }

                        EventBusProvider.getDefault().post(new SessionDisconnectedEvent(SessionType.Terminal, sshOptions.getSessionId()));
                    }
                }

                // Local connections are left out here, unlike in onConnect. Before authentication
                // the options are failed with a cancel message; after it they are unlocked.
                if (connection.getType() == ConnectionType.ssh || connection.getType() == ConnectionType.telnet) {
                    if (!sshOptions.isAuthenticated()) {
                        sshOptions.onFailed("Canceled by user");
                    } else {
                        sshOptions.unlock();
                    }
                }

                if (onSessionCreatedListener != null) {
                    onSessionCreatedListener.onSessionDisconnected(execSession);
                }

            }

            @Override
            public void onFailed(int code, int errorCode, String errorMessage) {
                ExecSessionHelper.this.removeExecSession(sshOptions.getSessionId());
                SessionStorageService sessionStorageService = SessionManager.getInstance().mSessionStorageService;
                if (sessionStorageService != null) {
                    // Here the terminal session is removed from the map directly rather than
                    // through the terminal session helper, and the active connection status is
                    // left unchanged.
                    sessionStorageService.mTerminalSessions.remove(sshOptions.getSessionId());
                    EventBusProvider.getDefault().post(new SessionDisconnectedEvent(SessionType.Terminal, sshOptions.getSessionId()));
                }

                if (connection.getType() == ConnectionType.ssh || connection.getType() == ConnectionType.local || connection.getType() == ConnectionType.telnet) {
                    // The failure text given to SshOptions is the session's formatted connection
                    // log, not errorMessage.
                    sshOptions.onFailed(LoggingUtils.Formatting.formatEntries(execSession.getConnectionLogger().getLogs()));
                }

                if (onSessionCreatedListener != null) {
                    // The callback always gets 0, whatever code the session reported.
                    onSessionCreatedListener.onSessionConnectFailed(0);
                }

            }

            @Override
            public void onMetadataUpdate() {
                // An exec session is disconnected as soon as the transport reports metadata; a
                // disconnect error is only logged.
                try {
                    execSession.disconnect();
                } catch (Exception e) {
                    ErrorLogger.instance.logException(e);
                }

            }
        });
        execSession.connect();
    }

    /**
     * Starts an exec session for connection under sessionId. Retry and credential callbacks from
     * SshOptions re-enter this method with the same sessionId, command and callback, so every
     * attempt uses the same id.
     */
    public final void createExecSession(final Connection connection, final ExecCommand execCommand, final int sessionId, final SessionCallback onSessionCreatedListener, final SessionParameters sessionParameters) {
        SshOptions.LibTermiusResultListener listener = new SshOptions.LibTermiusResultListener() {
            @Override
            public void onCancel() {
                SessionStorageService sessionStorageService = SessionManager.getInstance().mSessionStorageService;
                if (sessionStorageService != null) {
                    ExecSession execSession = (ExecSession) sessionStorageService.execSessions.get(sessionId);
                    if (execSession != null) {
                        // When disconnect succeeds, the state listener's onDisconnect does the
                        // cleanup. Only when disconnect throws, or no session is stored, is the
                        // session removed and the active connection marked canceled here.
                        try {
                            execSession.disconnect();
                        } catch (Exception e) {
                            timber.log.Timber.e(e);
                            sessionStorageService.execSessions.remove(sessionId);
                            ActiveConnection activeConnection = SessionManager.getInstance().getActiveConnection(sessionId);
                            if (activeConnection != null) {
                                activeConnection.setConnectionStatus(ConnectionStatus.canceled);
                                sessionStorageService.getTerminalSessionHelper().removeTerminalSession(sessionId, true);
                            }
                        }
                    } else {
                        sessionStorageService.execSessions.remove(sessionId);
                        ActiveConnection activeConnection = SessionManager.getInstance().getActiveConnection(sessionId);
                        if (activeConnection != null) {
                            activeConnection.setConnectionStatus(ConnectionStatus.canceled);
                            sessionStorageService.getTerminalSessionHelper().removeTerminalSession(sessionId, true);
                        }
                    }

                    // The history event is posted whenever the storage service exists, whichever
                    // branch ran.
                    EventBusProvider.getDefault().post(new HistoryChangedEvent());
                }

            }

            @Override
            public void onChainConnected(Integer chainSessionId, int chainIndex) {
            }

            @Override
            public void onConnectionTypeSelected(ConnectionType type, boolean remember) {
            }

            @Override
            public void onSetIdentity(Identity identity) {
                // The identity is applied to a cloned connection, and the whole attempt starts
                // over with it.
                ActiveConnection newConnection = new ActiveConnection(ExecSessionHelper.this.getClonedConnection(identity, connection));
                ExecSessionHelper.this.createExecSession(newConnection, execCommand, sessionId, onSessionCreatedListener, sessionParameters);
            }

            @Override
            public void onSetPassphrase(String passphrase) {
                // The passphrase is set on the SSH key of a clone. A connection with no key is
                // treated as a cancel, so exactly one of the two branches below runs.
                ActiveConnection clonedConnection = new ActiveConnection(connection.cloneConnection());
                SshKeyDBModel sshKey = clonedConnection.getSafeSshProperties().getSshKey();
                if (sshKey != null) {
                    sshKey.setPassphrase(passphrase);
                    ExecSessionHelper.this.createExecSession(clonedConnection, execCommand, sessionId, onSessionCreatedListener, sessionParameters);
                }

                if (sshKey == null) {
                    this.onCancel();
                }

            }

            @Override
            public void onRetry(Integer retrySessionId) {
                // retrySessionId is not used; the retry reuses the original connection and
                // sessionId.
                ExecSessionHelper.this.createExecSession(connection, execCommand, sessionId, onSessionCreatedListener, sessionParameters);
            }
        };
        SessionStorageService sessionStorageService = SessionManager.getInstance().mSessionStorageService;
        // Without a storage service nothing starts and the callback is never called.
        if (sessionStorageService == null) {
            return;
        }
        SshOptions sshOptions = new SshOptions(connection, listener, sessionStorageService.mInfoActivityController, sessionId, false);
        // When advanced SSH is not allowed, agent forwarding and the proxy are cleared on the
        // connection's SSH properties before the type is checked.
        if (!AppSettings.getInstance().isAdvancedSshAllowed()) {
            connection.getSafeSshProperties().setUseAgentForwarding(Boolean.FALSE);
            connection.getSafeSshProperties().setProxy(null);
        }

        ConnectionType type = connection.getType();
        // Types none and both_ssh_telnet first ask the user to choose, and ssh proceeds. Any other
        // type, including null, local and telnet, throws IllegalArgumentException.
        if (type != null && (type == ConnectionType.none || type == ConnectionType.both_ssh_telnet)) {
            sshOptions.onPromptConnectionType();
        } else if (type != null && type == ConnectionType.ssh) {
            // If validation fails, the method returns without calling onSessionCreatedListener.
            if (!validateLibTermiusConnection(connection, sshOptions)) {
                return;
            }

            SshProperties safeSshProperties = connection.getSafeSshProperties();
            TransportCreator<ExecSessionTransport> transportFactory = new ExecTransportCreator(execCommand, sshOptions);
            transportFactory.setProxy(safeSshProperties.getProxy());
            SessionCreator<ExecSession, ExecSessionTransport> sessionCreator = new ExecSessionCreator(sessionId, sessionStorageService, transportFactory);

            try {
                // ExecSessionCreator.createImpl saves the new session in storage under sessionId
                // before connect is called; a null session ends the attempt silently.
                ExecSession session = sessionCreator.create();
                if (session != null) {
                    this.maybeSetHostChainLogger(connection, session);
                    // SshOptions only gets this session if it holds none yet.
                    if (sshOptions.getSession() == null) {
                        sshOptions.setSession(session);
                    }

                    this.connectExecSession(connection, onSessionCreatedListener, sshOptions, session);
                }
            } catch (Exception e) {
                if (connection.getType() == ConnectionType.ssh) {
                    sshOptions.onFailed(TermiusApplication.getInstance().getString(R.string.failed_on_create_terminal_session));
                }

                if (onSessionCreatedListener != null) {
                    onSessionCreatedListener.onSessionConnectFailed(0);
                }

                ErrorLogger.instance.logException(e);
            }
        } else {
            throw new IllegalArgumentException("Incorrect connection type for exec session");
        }

    }

    /**
     * Removes only the exec session entry; the terminal session and active connection status are
     * left as they are.
     */
    public final void removeExecSession(int sessionId) {
        SessionStorageService sessionStorageService = SessionManager.getInstance().mSessionStorageService;
        if (sessionStorageService == null) {
            return;
        }
        sessionStorageService.execSessions.remove(sessionId);
    }
}
