/*
 * Creates, connects and tears down SFTP file-system sessions, which are kept in the session
 * storage service's map under int ids. createSftpSession builds SshOptions with a result listener
 * whose callbacks (identity chosen, passphrase entered, retry, chain connected) call
 * createSftpSession again with an updated connection, so one user-visible attempt can pass through
 * it several times. After keep-alive, proxy and host-chain setup it builds a session through
 * FileSystemSessionCreator and hands it to connectSFTPSession, which installs a state listener and
 * starts connecting. That listener reports to the caller's SessionCallback and removes the map
 * entry on disconnect or failure. The disconnect methods work from an id snapshot taken by
 * getSftpSessionIds, so removing entries mid-loop does not disturb iteration.
 */
package com.valmenex.termius.libtermius.wrappers;

import com.valmenex.termius.libtermius.ProxyOptions;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;
import com.valmenex.termius.libtermius.wrappers.sftp.FileSystemSession;
import com.valmenex.termius.libtermius.wrappers.sftp.FileSystemSessionCreator;
import com.valmenex.termius.libtermius.wrappers.sftp.FileSystemSessionTransport;
import com.valmenex.termius.libtermius.wrappers.sftp.SftpTransportCreator;
import com.valmenex.terminal.utils.log.ErrorLogger;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.connection.creators.session.base.SessionCreator;
import com.server.auditor.ssh.client.terminal.session.transport.creator.TransportCreator;
import com.server.auditor.ssh.client.connection.keepalive.KeepAliveSettings;
import com.server.auditor.ssh.client.credentials.SessionCallback;
import com.server.auditor.ssh.client.credentials.events.SessionDisconnectedEvent;
import com.server.auditor.ssh.client.credentials.session.notification.NotificationType;
import com.server.auditor.ssh.client.database.adapters.ChainHostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.LocalConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedSshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedTelnetConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.interactors.chaining.ChainingHostsPresenter;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.connections.ConnectionType;
import com.server.auditor.ssh.client.models.proxy.Proxy;
import com.server.auditor.ssh.client.models.proxy.ProxyType;
import com.server.auditor.ssh.client.repositories.HostDBRepository;
import com.server.auditor.ssh.client.utils.EventBusProvider;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import terminal.core.lib.session.common.listener.state.SessionStateListener;
import terminal.core.lib.session.base.type.SessionType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

/**
 * Extends SessionHelper for FileSystemSession and serves as the view of its own
 * ChainingHostsPresenter; both view callbacks are empty, so chain data is read synchronously
 * through getChainingHost instead.
 */
public final class SftpSessionHelper extends SessionHelper<FileSystemSession> implements ChainingHostsPresenter.ChainingHostsView {
    public static final Companion Companion = new Companion(null);

    private static final String localHostAddress = "127.0.0.1";

    /**
     * Read only in createSftpSession, to look up whether the target host has a jump-host chain.
     */
    private final ChainingHostsPresenter chainsInteractor;

    /**
     * Pulls every adapter from the App singleton, so App must be initialised before this helper is
     * constructed; the repository and the two chain adapters feed the presenter, with this helper
     * passed as its view.
     */
    public SftpSessionHelper() {
        HostsDBAdapter hostAdapter = App.getInstance().getHostDBAdapter();
        GroupDBAdapter groupAdapter = App.getInstance().getGroupDBAdapter();
        LocalConfigDBAdapter localConfigAdapter = App.getInstance().getLocalConfigDBAdapter();
        SshConfigDBAdapter sshConfigAdapter = App.getInstance().getSshConfigDBAdapter();
        SshConfigIdentityDBAdapter sshConfigIdentityAdapter = App.getInstance().getSshConfigIdentityDBAdapter();
        TelnetConfigDBAdapter telnetConfigAdapter = App.getInstance().getTelnetConfigDBAdapter();
        TelnetConfigIdentityDBAdapter telnetConfigIdentityAdapter = App.getInstance().getTelnetConfigIdentityDBAdapter();
        IdentityDBAdapter identityAdapter = App.getInstance().getIdentityDBAdapter();
        SshKeyDBAdapter sshKeyAdapter = App.getInstance().getSshKeyDBAdapter();
        ProxyDBAdapter proxyAdapter = App.getInstance().getProxyDBAdapter();
        SnippetDBAdapter snippetAdapter = App.getInstance().getSnippetDBAdapter();
        SharedSshConfigIdentityDBAdapter sharedSshConfigIdentityAdapter = App.getInstance().getSharedSshConfigIdentityDBAdapter();
        SharedTelnetConfigIdentityDBAdapter sharedTelnetConfigIdentityAdapter = App.getInstance().getSharedTelnetConfigIdentityDBAdapter();
        HostDBRepository hostRepository = new HostDBRepository(hostAdapter, groupAdapter, localConfigAdapter, sshConfigAdapter, sshConfigIdentityAdapter, telnetConfigAdapter, telnetConfigIdentityAdapter, identityAdapter, sshKeyAdapter, proxyAdapter, snippetAdapter, sharedSshConfigIdentityAdapter, sharedTelnetConfigIdentityAdapter);
        // Fetched again for the presenter, separately from the group adapter already given to the
        // repository.
        GroupDBAdapter groupAdapterForChains = App.getInstance().getGroupDBAdapter();
        ChainHostsDBAdapter chainHostsAdapter = App.getInstance().getChainHostsDBAdapter();
        chainsInteractor = new ChainingHostsPresenter(hostRepository, groupAdapterForChains, chainHostsAdapter, this);
    }

    /**
     * The id argument is the storage slot the listener callbacks use for updateActiveConnection,
     * cancel and lookup, while FileSystemSessionCreator and the state listener key on
     * connection.getId(). Returns without notifying the callback when there is no storage service
     * or validation fails.
     */
    public final void createSftpSession(final Connection connection, final int id, final SessionCallback onSessionCreatedListener) {
        // Each callback that resumes the attempt re-enters createSftpSession with the same id and
        // callback, so all passes report to the caller's original SessionCallback.
        SshOptions.LibTermiusResultListener resultListener = new SshOptions.LibTermiusResultListener() {
            @Override
            public void onConnectionTypeSelected(ConnectionType connectionTypeParam, boolean isHostChainingEnable) {
            }

            @Override
            public void onSetIdentity(Identity identity) {
                // Restarts with a connection derived from the identity the user picked, leaving
                // the captured connection as it was.
                Connection clonedConnection = getClonedConnection(identity, connection);
                createSftpSession(clonedConnection, id, onSessionCreatedListener);
            }

            @Override
            public void onSetPassphrase(String passphrase) {
                // The passphrase goes onto the SSH key of an ActiveConnection built from
                // cloneConnection(), and that connection is stored under id before restarting, so
                // the stored entry and the next pass agree; a connection without a key is stored
                // and retried unchanged.
                ActiveConnection activeConnection = new ActiveConnection(connection.cloneConnection());
                SshKeyDBModel safeKey = activeConnection.getSafeSshProperties().getSshKey();
                if (safeKey != null) {
                    safeKey.setPassphrase(passphrase);
                }
                SessionStorageService sessionStorageService = SessionManager.getInstance().mSessionStorageService;
                if (sessionStorageService != null) {
                    sessionStorageService.updateActiveConnection(id, activeConnection);
                }
                createSftpSession(activeConnection, id, onSessionCreatedListener);
            }

            @Override
            public void onRetry(Integer sessionId) {
                // The sessionId argument is ignored; the retry reuses the captured connection,
                // including any UUID assigned below.
                createSftpSession(connection, id, onSessionCreatedListener);
            }

            @Override
            public void onCancel() {
                // The caller is told about the disconnect first, with whatever session is stored
                // under id (possibly null), and then the slot is disconnected with the stop
                // notification.
                FileSystemSession fileSystemSession = SessionManager.getInstance().getLibTermiusSftpSession(id);
                onSessionCreatedListener.onSessionDisconnected(fileSystemSession);
                disconnectSftpSession(id, true);
            }

            @Override
            public void onChainConnected(Integer sessionId, int localPort) {
                ActiveConnection activeConnection = new ActiveConnection(connection.cloneConnection());
                activeConnection.setUUID(connection.getUUID());
                activeConnection.getSafeSshProperties().setHostChainSessionId(sessionId);
                activeConnection.setHost("127.0.0.1");
                activeConnection.getSafeSshProperties().setPort(localPort);
                SessionStorageService sessionStorageService = SessionManager.getInstance().mSessionStorageService;
                sessionStorageService.updateActiveConnection(id, activeConnection);
                createSftpSession(activeConnection, id, onSessionCreatedListener);
            }
        };
        SessionStorageService sessionStorageService = SessionManager.getInstance().mSessionStorageService;
        if (sessionStorageService == null) {
            return;
        }
        // The UUID is written onto the passed connection itself, so later passes that reuse the
        // captured object keep the same value instead of generating a new one.
        if (connection.getUUID() == null) {
            connection.setUUID(UUID.randomUUID().toString());
        }
        SshOptions sshOptions = new SshOptions(connection, resultListener, sessionStorageService.mInfoActivityController, id, false);
        // Validation decides through sshOptions; a false result ends this pass without touching
        // the callback here.
        if (!validateLibTermiusConnection(connection, sshOptions)) {
            return;
        }
        // Keep-alive interval and want-reply come from app preferences and are copied into
        // sshOptions before the transport creator is built from them.
        KeepAliveSettings keepAliveSettings = new KeepAliveSettings(AppSettings.getInstance().getPreferences());
        sshOptions.setKeepAliveInterval(keepAliveSettings.getInterval());
        sshOptions.setKeepAliveWantReply(keepAliveSettings.getWantReply());
        final TransportCreator<FileSystemSessionTransport> transportCreator = new SftpTransportCreator(sshOptions);
        // With chaining disabled, agent forwarding and proxy are cleared on the caller's
        // connection object, which also means the proxy block below is skipped and the transport
        // gets a null proxy.
        if (!AppSettings.getInstance().isHostChainingEnabled()) {
            connection.getSafeSshProperties().setUseAgentForwarding(false);
            connection.getSafeSshProperties().setProxy(null);
        }
        AnalyticsTracker.getInstance().onSftpConnectionAttempt(connection, "SFTP");
        Proxy currentProxy = connection.getSafeSshProperties().getProxy();
        // Host and port always carry over; username and password are set only when the proxy has
        // an identity.
        if (currentProxy != null) {
            ProxyOptions proxyOptions = new ProxyOptions();
            proxyOptions.setHost(currentProxy.getHost());
            proxyOptions.setPort(currentProxy.getPort());
            Identity proxyIdentity = currentProxy.getIdentity();
            if (proxyIdentity != null) {
                proxyOptions.setUsername(proxyIdentity.getUsername());
                proxyOptions.setPassword(proxyIdentity.getPassword());
            }
            // Library proxy type codes: 1 = http (also used when no type is set), 2 = socks4, 3 = socks
            int typeIndex = 1;
            // Maps the model's type to the library code; socks4 becomes 2, for example, and a null
            // type keeps the default 1. A ProxyType constant other than the three listed throws
            // NoWhenBranchMatchedException.
            ProxyType initialType = currentProxy.getType();
            if (initialType != null) {
                switch (initialType) {
                    case http: {
                        typeIndex = 1;
                        break;
                    }
                    case socks: {
                        typeIndex = 3;
                        break;
                    }
                    case socks4: {
                        typeIndex = 2;
                        break;
                    }
                    default: {
                        throw new NoWhenBranchMatchedException();
                    }
                }
            }
            proxyOptions.setType(typeIndex);
            sshOptions.setProxyOptions(proxyOptions);
        }
        // Passes the proxy, which may be null, to the transport creator in addition to the options
        // set above.
        transportCreator.setProxy(connection.getSafeSshProperties().getProxy());
        // The chain prompt happens only when chaining is enabled, no chain session is attached
        // yet, and the host has a non-empty chain. In that case this pass stops, and
        // onChainConnected later resumes with a hostChainSessionId set, so the prompt is not
        // repeated.
        if (AppSettings.getInstance().isHostChainingEnabled()) {
            Integer hostChainSessionId = connection.getSafeSshProperties().getHostChainSessionId();
            if (hostChainSessionId == null) {
                ChainingHostsPresenter chainingHostsPresenter = chainsInteractor;
                Number hostId = connection.getHostId();
                ChainingHost chainingHost = chainingHostsPresenter.getChainingHost(hostId.longValue(), false);
                if (chainingHost != null) {
                    Collection hostList = chainingHost.getHostList();
                    if (!hostList.isEmpty()) {
                        sshOptions.onPromptHostChain(chainingHost);
                        return;
                    }
                }
            }
        }

        // The creator is keyed by connection.getId() and registers with the current storage
        // service; it builds its transport from the creator prepared above.
        SessionCreator<FileSystemSession, FileSystemSessionTransport> sessionCreator = new FileSystemSessionCreator(connection.getId(), SessionManager.getInstance().mSessionStorageService, transportCreator);
        FileSystemSession session = null;
        // On a creation exception the sequence is: a disconnected event is posted, sshOptions
        // shows a generic failure string, the callback gets code 1, and the exception is logged.
        // session stays null, so nothing connects.
        try {
            session = sessionCreator.create();
        } catch (Exception exception) {
            EventBusProvider.getInstance().post(new SessionDisconnectedEvent(SessionType.FileSystem, (int) connection.getId()));
            sshOptions.onFailed(TermiusApplication.getTermiusAppContext().getString(R.string.failed_on_create_sftp_session));
            onSessionCreatedListener.onSessionConnectFailed(1);
            ErrorLogger.instance.logException(exception);
        }
        if (session != null) {
            // An existing session on sshOptions is kept; the new one is attached only when none is
            // set.
            maybeSetHostChainLogger(connection, session);
            if (sshOptions.getSession() == null) {
                sshOptions.setSession(session);
            }
            connectSFTPSession(connection, onSessionCreatedListener, sshOptions, session);
        }
    }

    /**
     * The state listener is installed before connect() is called, so callbacks raised once
     * connecting starts reach it.
     */
    private final void connectSFTPSession(final Connection connection, final SessionCallback onSessionCreatedListener, final SshOptions sshOptions, final FileSystemSession session) {
        session.setOnSessionStateChangedListener(new SessionStateListener() {
            @Override
            public void onConnect() {
                // sshOptions is told first, then analytics, then the caller receives the connected
                // session.
                sshOptions.onSuccess();
                AnalyticsTracker.getInstance().onSftpConnectionStarted(connection, "SFTP");
                onSessionCreatedListener.onSessionConnected(session);
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onResume() {
            }

            @Override
            public void onDisconnect() {
                // Cleanup runs in a fixed order: the map entry under connection.getId() is removed
                // with the stop notification, any chain session behind this connection is closed,
                // a disconnected event is posted, sshOptions is unlocked, and finally the caller
                // is told.
                removeSftpSession(connection.getId(), true);
                if (connection.getSafeSshProperties().getHostChainSessionId() != null) {
                    SessionManager instance = SessionManager.getInstance();
                    Integer hostChainSessionId = connection.getSafeSshProperties().getHostChainSessionId();
                    instance.closeHostChainSession(hostChainSessionId);
                }
                EventBusProvider.getInstance().post(new SessionDisconnectedEvent(SessionType.FileSystem, (int) connection.getId()));
                sshOptions.unlock();
                onSessionCreatedListener.onSessionDisconnected(session);
            }

            @Override
            public void onFailed(int errorLibraryCode, int errorCode, String errorMessage) {
                // The failure message shown by sshOptions is the session's connection log
                // formatted into text, not the library's errorMessage. A message containing
                // "Software caused connection abort" in any letter case is reported as -103; every
                // other failure passes errorCode through unchanged.
                removeSftpSession(connection.getId(), true);
                EventBusProvider.getInstance().post(new SessionDisconnectedEvent(SessionType.FileSystem, (int) connection.getId()));
                sshOptions.onFailed(LoggingUtils.Formatting.formatEntries(session.getConnectionLogger().getLogs()));
                if (kotlin.text.StringsKt.contains(errorMessage, "Software caused connection abort", true)) {
                    onSessionCreatedListener.onSessionConnectFailed(-103);
                } else {
                    onSessionCreatedListener.onSessionConnectFailed(errorCode);
                }
            }

            @Override
            public void onMetadataUpdate() {
            }
        });
        session.connect();
    }

    /**
     * If the session exists and has not begun disconnecting, it is asked to disconnect and its
     * entry is left for the state listener to remove; if that call throws, the exception is logged
     * and the entry is removed directly. Otherwise (no session, or disconnect already started),
     * disconnect is called again when a session exists and the entry is removed here, with the
     * notification only when isCancelNotification is true. Any throwable is rethrown unchecked.
     */
    public final void disconnectSftpSession(long id, boolean isCancelNotification) {
        try {
            SessionStorageService sessionStorageService = SessionManager.getInstance().mSessionStorageService;
            if (sessionStorageService != null) {
                FileSystemSession fileSystemSession = sessionStorageService.mLibTermiusSftpSessions.get((int) id);
                if (fileSystemSession != null && !fileSystemSession.isDisconnectStarted()) {
                    try {
                        fileSystemSession.disconnect();
                    } catch (Exception exception) {
                        timber.log.Timber.e(exception);
                        removeSftpSession(id, isCancelNotification);
                    }
                } else {
                    if (fileSystemSession != null) {
                        fileSystemSession.disconnect();
                    }
                    sessionStorageService.mLibTermiusSftpSessions.remove((int) id);
                    if (isCancelNotification) {
                        sessionStorageService.updateNotification(NotificationType.NOTIFICATION_STOP_SFTP_SESSION);
                    }
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * network must not be null. Matching sessions are disconnected one by one, using the ids
     * taken before the loop. Afterwards the whole map is cleared when the network is empty, and
     * the notification is updated.
     */
    public final void disconnectAllSftpSessions(final String network) {
        SessionStorageService sessionStorageService = SessionManager.getInstance().mSessionStorageService;
        if (sessionStorageService != null) {
            int index;
            // The ids are a snapshot because disconnectSftpSession can remove entries while the
            // loop runs; iterating the live map by index could then skip sessions. For example,
            // with ids [3, 5] where only session 5 has a matching network, only 5 is disconnected,
            // and a null entry never matches a non-empty network.
            List<Integer> ids = getSftpSessionIds();
            int sessionCount = ids.size();
            if (sessionCount > 0) {
                index = 0;
                do {
                    int currentIndex = index;
                    index++;
                    int id = ids.get(currentIndex);
                    FileSystemSession fileSystemSession = sessionStorageService.mLibTermiusSftpSessions.get(id);
                    // An empty network disconnects every session
                    if (network.length() == 0 || fileSystemSession != null && network.equals(fileSystemSession.getNetwork())) {
                        disconnectSftpSession(id, true);
                    }
                } while (index < sessionCount);
            }
            // Clearing afterwards also drops entries that disconnectSftpSession left in place for
            // their listeners to remove.
            if (network.length() == 0) {
                sessionStorageService.mLibTermiusSftpSessions.clear();
            }
            sessionStorageService.updateNotification(NotificationType.NOTIFICATION_STOP_SFTP_SESSION);
        }
    }

    /**
     * Same snapshot approach as disconnectAllSftpSessions, but matching on hostId. A session not
     * yet disconnecting is asked to disconnect and left in the map, or removed if that call
     * throws; a matching session already disconnecting is disconnected again, removed, and the
     * notification updated. Throwables are rethrown unchecked.
     */
    public final void disconnectHostSftpSession(long hostId) {
        try {
            SessionStorageService sessionStorageService = SessionManager.getInstance().mSessionStorageService;
            if (sessionStorageService != null) {
                List<Integer> ids = getSftpSessionIds();
                int i = ids.size();
                if (i > 0) {
                    int j = 0;
                    do {
                        int k = j;
                        j++;
                        int id = ids.get(k);
                        FileSystemSession fileSystemSession = sessionStorageService.mLibTermiusSftpSessions.get(id);
                        // In a do-while loop, continue jumps to the j < i test, so missing entries
                        // are skipped without ending the loop.
                        if (fileSystemSession == null) {
                            continue;
                        }
                        if (fileSystemSession.getHostId() == hostId && !fileSystemSession.isDisconnectStarted()) {
                            try {
                                fileSystemSession.disconnect();
                                continue;
                            } catch (Exception exception) {
                                ErrorLogger.instance.logException(exception);
                                removeSftpSession(id, true);
                                continue;
                            }
                        } else if (fileSystemSession.getHostId() == hostId) {
                            fileSystemSession.disconnect();
                            sessionStorageService.mLibTermiusSftpSessions.remove(id);
                            sessionStorageService.updateNotification(NotificationType.NOTIFICATION_STOP_SFTP_SESSION);
                        }
                    } while (j < i);
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Only drops the map entry, keyed by the long id cast to int, without disconnecting the
     * session; the notification is updated only when isCancelNotification is true.
     */
    public final void removeSftpSession(long id, boolean isCancelNotification) {
        SessionStorageService sessionStorageService = SessionManager.getInstance().mSessionStorageService;
        if (sessionStorageService != null) {
            sessionStorageService.mLibTermiusSftpSessions.remove((int) id);
            if (isCancelNotification) {
                sessionStorageService.updateNotification(NotificationType.NOTIFICATION_STOP_SFTP_SESSION);
            }
        }
    }

    /**
     * Copies the map's keys in index order into a new list, so callers can change the map while
     * iterating; an absent storage service yields an empty list.
     */
    public final List<Integer> getSftpSessionIds() {
        ArrayList<Integer> arrayList = new ArrayList<>();
        SessionStorageService sessionStorageService = SessionManager.getInstance().mSessionStorageService;
        if (sessionStorageService == null) {
            return arrayList;
        }
        int size = sessionStorageService.mLibTermiusSftpSessions.size();
        for (int i = 0; i < size; i++) {
            arrayList.add(Integer.valueOf(sessionStorageService.mLibTermiusSftpSessions.keyAt(i)));
        }
        return arrayList;
    }

    /**
     * Chain results are not handled through these view callbacks; createSftpSession queries the
     * presenter directly.
     */
    @Override
    public void onChainDidNotSet() {
    }

    @Override
    public void onChainFound(ChainingHost chainingHost) {
    }

    // Rethrows checked exceptions (e.g. from disconnect()) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Callers write "throw sneakyThrow(t)", which lets flow analysis see a throw. T is
        // inferred as an unchecked type, and the cast is erased at run time, so the original
        // throwable is thrown unchanged and the method never returns normally.
        throw (T) thrown;
    }

    /**
     * Has no members besides its constructors; the public constructor ignores its argument and
     * delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
