/*
 * Starts, tracks and stops port-forwarding sessions held in the session storage service's map,
 * which is keyed by the rule's row id narrowed to int. createPortForwardingSession builds SSH
 * options (proxy, keep-alive, prompts) from a connection, may first route through a host chain,
 * then creates a session through PortForwardingSessionCreator and connects it. Its result listener
 * re-enters the same method with an altered connection after a retry, an identity choice, a
 * passphrase or a connected chain. Session state callbacks add or remove the rule notification and
 * map entry. Each public method checks for the storage service and returns early or an empty list
 * when it is absent.
 */
package com.valmenex.termius.libtermius.wrappers;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.valmenex.terminal.transport.ssh.portforwarding.IPFRule;
import com.valmenex.terminal.utils.log.ErrorLogger;
import com.valmenex.termius.libtermius.ProxyOptions;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.connection.keepalive.KeepAliveSettings;
import com.server.auditor.ssh.client.connection.creators.session.base.SessionCreator;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.interactors.chaining.ChainingHostsPresenter;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.connections.ConnectionType;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.proxy.Proxy;
import com.server.auditor.ssh.client.models.proxy.ProxyType;
import com.server.auditor.ssh.client.repositories.HostDBRepository;
import com.server.auditor.ssh.client.credentials.session.notification.NotificationHelper;
import com.server.auditor.ssh.client.credentials.session.notification.NotificationType;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker;
import terminal.core.lib.session.base.model.BaseSession;
import terminal.core.lib.session.common.listener.state.SessionStateListener;
import kotlin.NoWhenBranchMatchedException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

@SuppressWarnings("WeakerAccess")
public final class PortForwardingSessionHelper extends SessionHelper<PortForwardingSession>
        implements
        ChainingHostsPresenter.ChainingHostsView {

    @SuppressWarnings("unused")
    public static final Companion Companion = new Companion();
    private static final String localHostAddress = "127.0.0.1";

    /**
     * Looks up the host chain configured for a host; this helper is passed in as the presenter's
     * view, and those view callbacks are empty here.
     */
    private final ChainingHostsPresenter chainsInteractor;

    public PortForwardingSessionHelper() {
        // Repository over the host-related tables, built from the app singleton's database
        // adapters; it is only used to feed the chaining presenter.
        HostDBRepository hostDBRepository = new HostDBRepository(App.getInstance().getHostDBAdapter(),
                    App.getInstance().getGroupDBAdapter(),
                    App.getInstance().getLocalConfigDBAdapter(),
                    App.getInstance().getSshConfigDBAdapter(),
                    App.getInstance().getSshConfigIdentityDBAdapter(),
                    App.getInstance().getTelnetConfigDBAdapter(),
                    App.getInstance().getTelnetConfigIdentityDBAdapter(),
                    App.getInstance().getIdentityDBAdapter(),
                    App.getInstance().getSshKeyDBAdapter(),
                    App.getInstance().getProxyDBAdapter(),
                    App.getInstance().getSnippetDBAdapter(),
                    App.getInstance().getSharedSshConfigIdentityDBAdapter(),
                    App.getInstance().getSharedTelnetConfigIdentityDBAdapter());

        chainsInteractor = new ChainingHostsPresenter(
                hostDBRepository,
                App.getInstance().getGroupDBAdapter(),
                App.getInstance().getChainHostsDBAdapter(),
                this
        );
    }

    @SuppressWarnings("WeakerAccess")
    public final List<Integer> getPFRulesIds() {
        SessionStorageService service = SessionManager.getInstance().mSessionStorageService;
        // result stays null when there is no storage service, and the return line turns that into
        // an empty list, so callers never receive null.
        List<Integer> result = service == null ? null : new ArrayList<>();

        if (service != null) {
            int index = 0;
            int size = service.mPortForwardedSessions.size();

            // The size check keeps the do-while from running once on an empty map. Keys are copied
            // in index order, which for a SparseArray is ascending key order: sessions at keys 9
            // and 4 give [4, 9].
            if (size > 0) {
                do {
                    int i = index++;
                    result.add(service.mPortForwardedSessions.keyAt(i));

                } while (index < size);
            }
        }

        return result == null ? new ArrayList<Integer>() : result;
    }

    @SuppressWarnings({"WeakerAccess", "SameParameterValue"})
    public final void createPortForwardingSession(final Connection connection, final IPFRule pfRule, final long pfRuleRowId) {
        // Most callbacks restart this method with the same rule and row id, so a new attempt
        // replaces the same storage-map key.
        final SshOptions.LibTermiusResultListener libTermiusResultListener = new SshOptions.LibTermiusResultListener() {

            public void onChainConnected(Integer hostChainSessionId, int localPort) {
                if (SessionManager.getInstance().mSessionStorageService != null) {
                    ActiveConnection chainedConnection = new ActiveConnection(connection.cloneConnection());
                    chainedConnection.setUUID(connection.getUUID());
                    chainedConnection.getSafeSshProperties().setHostChainSessionId(hostChainSessionId);
                    chainedConnection.setHost("127.0.0.1");
                    chainedConnection.getSafeSshProperties().setPort(localPort);
                    PortForwardingSessionHelper.this.createPortForwardingSession(chainedConnection, pfRule, pfRuleRowId);
                }
            }

            // Cancelling records the cancellation for analytics and then tears down whatever is
            // stored for this row id.
            public void onCancel() {
                String connectionOrigin = AnalyticsEvents.ConnectionOrigin.PORT_FORWARDING.toString();

                AnalyticsTracker.getInstance().trackConnectionCancelled(connection, connectionOrigin);
                PortForwardingSessionHelper.this.disconnectPortForwardingSession(pfRuleRowId);
            }

            public void onRetry(Integer sessionId) {
                PortForwardingSessionHelper.this.createPortForwardingSession(connection, pfRule, pfRuleRowId);
            }

            public void onConnectionTypeSelected(ConnectionType type, boolean selected) {
            }

            // Retries with a copy of the connection that carries the chosen identity.
            public void onSetIdentity(Identity identity) {
                Connection clonedConnection = PortForwardingSessionHelper.this.getClonedConnection(identity, connection);
                PortForwardingSessionHelper.this.createPortForwardingSession(clonedConnection, pfRule, pfRuleRowId);
            }

            @SuppressWarnings("ConstantConditions")
            public void onSetPassphrase(String passphrase) {
                SessionStorageService storageService = SessionManager.getInstance().mSessionStorageService;

                if (storageService != null) {
                    ActiveConnection newConnection = new ActiveConnection(connection.cloneConnection());
                    SshKeyDBModel sshKey = newConnection.getSafeSshProperties().getSshKey();
                    if (sshKey != null) {
                        sshKey.setPassphrase(passphrase);
                    }

                    storageService.updateActiveConnection((int) pfRuleRowId, newConnection);
                    PortForwardingSessionHelper.this.createPortForwardingSession(newConnection, pfRule, pfRuleRowId);
                }

                if (storageService == null) {
                    onCancel();
                }
            }
        };
        // Captured before the pro-mode changes below; it is only read later for the host chain
        // session id.
        SshProperties safeSshProperties = connection.getSafeSshProperties();
        SessionStorageService mSessionStorageService = SessionManager.getInstance().mSessionStorageService;

        if (mSessionStorageService == null) {
            return;
        }

        final SshOptions options = new SshOptions(connection,
                libTermiusResultListener,
                mSessionStorageService.getInfoActivityController(),
                (int) pfRuleRowId,
                false);

        // Without pro mode, agent forwarding and the proxy are cleared on the connection itself
        // before validation, so the proxy block below is skipped.
        if (!AppSettings.getInstance().isProModeActive()) {
            connection.getSafeSshProperties().setUseAgentForwarding(false);
            connection.getSafeSshProperties().setProxy((Proxy) null);
        }

        // A connection that fails validation ends the attempt here; any reporting is left to
        // validateLibTermiusConnection.
        if (!validateLibTermiusConnection(connection, options)) {
            return;
        }

        Proxy proxy = connection.getSafeSshProperties().getProxy();
        if (proxy != null) {
            final ProxyOptions proxyOptions = new ProxyOptions();

            proxyOptions.setHost(proxy.getHost());
            proxyOptions.setPort(proxy.getPort());

            // Credentials are copied only when the proxy has an identity; otherwise the proxy is
            // used without a username or password.
            Identity identity = proxy.getIdentity();

            if (identity != null) {
                proxyOptions.setUsername(identity.getUsername());
                proxyOptions.setPassword(identity.getPassword());
            }

            // Proxy type codes: http (or no type) = 1, socks4 = 2, socks = 3.
            ProxyType type = proxy.getType();
            byte proxyType;
            if (type == null) {
                proxyType = 1;
            } else {
                switch (type) {
                    case http:
                        proxyType = 1;
                        break;
                    case socks:
                        proxyType = 3;
                        break;
                    case socks4:
                        proxyType = 2;
                        break;
                    default:
                        // Thrown for any ProxyType constant that has no case above.
                        throw new NoWhenBranchMatchedException();
                }
            }

            proxyOptions.setType(proxyType);
            options.setProxyOptions(proxyOptions);
        }

        // Keep-alive settings are read from the shared preferences on every attempt, so a retry
        // picks up changed settings.
        final KeepAliveSettings keepAliveConfig = new KeepAliveSettings(AppSettings.getInstance().getPreferences());
        options.setKeepAliveInterval(keepAliveConfig.getInterval());
        options.setKeepAliveWantReply(keepAliveConfig.getWantReply());
        PortForwardingTransportCreator portForwardingTransportCreator =
                new PortForwardingTransportCreator(options, pfRule);

        ChainingHost chainingHost;
        // The chain prompt runs only in pro mode and only when the connection has no chain session
        // id yet, since connections from onChainConnected already carry one. If the host's chain
        // lists any hosts, the options prompt for it and this call ends; onChainConnected
        // continues the flow later.
        if (AppSettings.getInstance().isProModeActive() && safeSshProperties.getHostChainSessionId() == null) {
            ChainingHostsPresenter chainsInteractor = this.chainsInteractor;
            Number hostId = connection.getHostId();
            chainingHost = chainsInteractor.getChainingHost(hostId.longValue(), false);
            if (chainingHost != null) {
                Collection hostList = chainingHost.getHostList();
                if (!hostList.isEmpty()) {
                    options.onPromptHostChain(chainingHost);
                    return;
                }
            }
        }

        // Creating through the creator also saves the session into storage under the row id before
        // it connects.
        SessionCreator<PortForwardingSession, PortForwardingSessionTransport> sessionCreator = new PortForwardingSessionCreator(
                pfRuleRowId,
                SessionManager.getInstance().mSessionStorageService,
                portForwardingTransportCreator);
        PortForwardingSession session;
        // A creation failure is logged and leaves session null, so nothing is connected. The user
        // is told about it only for SSH connections.
        try {
            session = sessionCreator.create();
        } catch (Exception  e) {
            if (connection.getType() == ConnectionType.ssh) {
                options.onFailed(TermiusApplication.getInstance().getString(R.string.failed_on_create_background_session));
            }

            ErrorLogger.instance.logException(e);
            session = null;
        }

        if (session != null) {

            maybeSetHostChainLogger(connection, session);

            // The options keep the first session they were given, so a later attempt does not
            // replace it.
            if (options.getSession() == null) {
                options.setSession(session);
            }

            connectPortForwardingSession(connection, pfRule, pfRuleRowId, options, session);
        }
    }

    @SuppressWarnings("WeakerAccess")
    public final void disconnectAllPFRules(String network) {
        // An empty network string matches every stored session. Otherwise only sessions whose
        // network equals the argument are disconnected.
        SessionStorageService sessionStorageService = SessionManager.getInstance().mSessionStorageService;

        if (sessionStorageService != null) {
            // Ids are taken as a snapshot first, so map entries removed during the loop do not
            // shift the iteration.
            List<Integer> rowIds = getPFRulesIds();
            int pfSessionsSize = rowIds.size();

            if (pfSessionsSize > 0) {
                int index = 0;
                do {
                    int i = index++;
                    int rowId = rowIds.get(i);
                    BaseSession session = sessionStorageService.mPortForwardedSessions.get(rowId);

                    if (network.length() == 0 || session != null && Objects.equals(session.getNetwork(), network)) {
                        disconnectPortForwardingSession(rowId);
                    }
                } while (index < pfSessionsSize);
            }
        }
    }

    @SuppressWarnings("WeakerAccess")
    public final void disconnectPortForwardingSession(long pfRowId) {
        try {
            SessionStorageService serverInstance = SessionManager.getInstance().mSessionStorageService;
            if (serverInstance != null) {
                SparseArray<PortForwardingSession> portForwardedSessions = serverInstance.mPortForwardedSessions;
                int sessionKey = (int) pfRowId;
                BaseSession<PortForwardingSessionTransport> session = portForwardedSessions.get(sessionKey);
                if (session != null && !session.isDisconnectStarted()) {
                    try {
                        session.disconnect();
                    } catch (Exception  e) {
                        timber.log.Timber.e(e);
                        removePFRule(pfRowId);
                    }
                } else {
                    RuleDBModel ruleDBModel = App.getInstance().getPFRulesDBAdapter().getItemByLocalId(pfRowId);
                    if (ruleDBModel != null) {
                        NotificationHelper notificationHelper = serverInstance.mNotificationHelper;
                        notificationHelper.removeRuleNotification(ruleDBModel);
                    }

                    if (session != null) {
                        session.disconnect();
                    }

                    serverInstance.mPortForwardedSessions.remove(sessionKey);
                    serverInstance.updateNotification(NotificationType.NOTIFICATION_STOP_PORT_FORWARDING);
                    notifyConnectionsChanged();
                }
            }
        } catch (Throwable throwable) {
            // Any throwable, checked or not, leaves this method unchanged rather than wrapped.
            throw sneakyThrow(throwable);
        }
    }

    @SuppressWarnings("WeakerAccess")
    public final void removePFRule(long pfRowId) {
        SessionStorageService serverInstance = SessionManager.getInstance().mSessionStorageService;
        if (serverInstance != null) {
            RuleDBModel rule = App.getInstance().getPFRulesDBAdapter().getItemByLocalId(pfRowId);
            if (rule != null) {
                serverInstance.mNotificationHelper.removeRuleNotification(rule);
            }

            serverInstance.mPortForwardedSessions.remove((int) pfRowId);
            serverInstance.updateNotification(NotificationType.NOTIFICATION_STOP_PORT_FORWARDING);
            notifyConnectionsChanged();
        }
    }

    private void connectPortForwardingSession(@NonNull final Connection connection,
                                              @NonNull final IPFRule pfRule,
                                              final long pfRowId,
                                              final SshOptions options,
                                              @NonNull final PortForwardingSession session) {
        // The listener is registered before connect() so that even an immediate state change
        // reaches it.
        session.setOnSessionStateChangedListener(new SessionStateListener() {
            public void onResume() {
            }

            public void onPause() {
            }

            public void onConnect() {
                session.getConnectionLogger().setWhitelist(kotlin.collections.CollectionsKt.listOf(3));
                // The options hear of success before listeners are told and before the rule
                // notification is added.
                options.onSuccess();
                PortForwardingSessionHelper.this.notifyConnectionsChanged();
                SessionStorageService serverInstance = SessionManager.getInstance().mSessionStorageService;
                if (serverInstance != null) {
                    NotificationHelper notificationHelper = serverInstance.mNotificationHelper;
                    if (notificationHelper != null) {
                        notificationHelper.addRuleNotification(pfRule, connection);
                    }
                }
            }

            // On disconnect the options are unlocked and the rule's entry and notification
            // removed. A chain session this connection was routed through is closed as well.
            public void onDisconnect() {
                options.unlock();
                PortForwardingSessionHelper.this.removePFRule(pfRowId);
                if (connection.getSafeSshProperties().getHostChainSessionId() != null) {
                    SessionManager instance = SessionManager.getInstance();
                    Number hostChainSessionId = connection.getSafeSshProperties().getHostChainSessionId();
                    instance.closeHostChainSession(hostChainSessionId.intValue());
                }

                PortForwardingSessionHelper.this.notifyConnectionsChanged();
            }

            public void onFailed(int error, int errorCode, @NonNull String message) {
                // The connection logs are formatted and passed to the options as the failure text,
                // then the rule's entry is removed.
                String logs = LoggingUtils.Formatting.formatEntries(session.getConnectionLogger().getLogs());
                options.onFailed(logs);
                PortForwardingSessionHelper.this.removePFRule(pfRowId);
            }

            public void onMetadataUpdate() {
            }
        });
        session.connect();
    }


    /**
     * The view callbacks are not used; the chain is fetched through getChainingHost's return value
     * instead.
     */
    public void onChainFound(@NonNull ChainingHost chainingHost) {
    }

    public void onChainDidNotSet() {

    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast to T does nothing at run time, so the original throwable
        // propagates. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }

    /**
     * Has no members; its only instance is the static Companion field.
     */
    public static final class Companion {
        @SuppressWarnings("unused")
        private Companion() {
        }
    }
}
