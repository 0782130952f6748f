/*
 * Keeps an Android service alive to hold the app's open remote sessions in int-keyed maps, one per
 * kind: terminal holders, file-system, exec, port-forwarding and host-chain sessions, plus snippet
 * results. Create and disconnect calls go to helpers on the SessionManager singleton. The save
 * methods of the storage callback put finished sessions into the maps and refresh a foreground
 * notification built from the terminal, file-system and port-forwarding counts. A network callback
 * tracks the current network, stamps it on new terminal sessions and tears down sessions when a
 * network is lost. Unbinding with nothing open schedules a delayed self-stop that binding cancels,
 * and event-bus events start or cancel an idle timeout that disconnects everything.
 */
package com.valmenex.termius.libtermius.wrappers;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.SparseArray;

import com.valmenex.terminal.transport.ssh.portforwarding.IPFRule;
import com.valmenex.terminal.utils.SessionRaceLogger;
import com.valmenex.terminal.utils.log.ErrorLogger;
import com.valmenex.termius.libtermius.SshAgentStorage;
import com.valmenex.termius.libtermius.SshAgentStorageObserver;
import com.valmenex.termius.libtermius.wrappers.arch.ExecCommand;
import com.valmenex.termius.libtermius.wrappers.sftp.FileSystemSession;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.app.KeyValueRepository;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.credentials.SessionCallback;
import com.server.auditor.ssh.client.credentials.events.SessionStartEvent;
import com.server.auditor.ssh.client.credentials.events.SessionTimeoutEvent;
import com.server.auditor.ssh.client.credentials.session.SessionStorageCallback;
import com.server.auditor.ssh.client.credentials.session.SnippetExecutionResult;
import com.server.auditor.ssh.client.credentials.session.TerminalConnectionHolder;
import com.server.auditor.ssh.client.credentials.session.notification.NotificationHelper;
import com.server.auditor.ssh.client.credentials.session.notification.NotificationType;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.shell.session.ExecListener;
import com.server.auditor.ssh.client.terminal.params.TerminalParameters;
import com.server.auditor.ssh.client.utils.EventBusProvider;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;
import java.util.UUID;

import logging.log.Logger;
import terminal.core.lib.session.TerminalSessionHandle;
import terminal.core.lib.session.base.type.SessionType;

/**
 * Clients reach this instance through SessionStorageServiceBinder. The package-private maps below
 * are state shared with other classes in the same package.
 */
public class SessionStorageService extends Service implements SessionStorageCallback {

    /**
     * Intent actions handled by onStartCommand; both read the id to close from
     * EXTRA_CONNECTION_ID_CLOSE.
     */
    public static final String ACTION_CLOSE_CHOSEN_CONNECTION = "action_close_chosen_connection";
    public static final String ACTION_CLOSE_PF_RULE = "action_close_port_forwarding_rule";
    public static final String EXTRA_CONNECTION_ID_CLOSE = "connection_close_item";
    /**
     * Preference key read with a default of true before any notification is shown or updated.
     */
    public static final String NOTIFICATION_ENABLED_KEY = "notification";
    public static final String EXPANDED_NOTIFICATIONS_ENABLED_KEY = "expanded_notifications";
    NotificationHelper mNotificationHelper;
    final LibTermiusInfoActivityController mInfoActivityController;
    private final SessionStorageServiceBinder mBinder = new SessionStorageServiceBinder();
    /**
     * A holder can exist before its terminal session. allocateTerminalSessionId puts one carrying
     * only the ActiveConnection, and saveTerminalSession later adds the session to it, or makes a
     * fresh holder when none is stored.
     */
    final SparseArray<TerminalConnectionHolder> mTerminalSessions = new SparseArray<>();
    final SparseArray<FileSystemSession> mLibTermiusSftpSessions = new SparseArray<>();
    /**
     * Exec and host-chain sessions are not counted by isSessionsExisted, so they neither keep the
     * notification up nor prevent the delayed stop.
     */
    final SparseArray<ExecSession> execSessions = new SparseArray<>();
    final SparseArray<PortForwardingSession> mPortForwardedSessions = new SparseArray<>();
    final SparseArray<HostChainSession> mHostChainSessions = new SparseArray<>();
    /**
     * Keyed by request id rather than session id; this class puts and reads entries but never
     * removes them.
     */
    private final SparseArray<SnippetExecutionResult> mSnippetExecutionResults = new SparseArray<>();
    private KeyValueRepository mSharedPreferences;
    private Handler mHandler;
    /**
     * Wake lock timeout in milliseconds: 1,000,000,000 ms is about 11.6 days.
     */
    private static final long WAKE_ACQUIRE = 1000000000L;
    /**
     * The delayed stop posted by onUnbind, kept so a later bind, cancelPendingStop or another
     * unbind can remove it from the handler.
     */
    private Runnable pendingStop = null;
    /**
     * One-shot idle timer from startBackgroundTimer. Null means none is running, which is how a
     * second timeout event is ignored.
     */
    private CountDownTimer mCountDownTimer;
    private SshAgentStorage mSshAgentStorage;
    public static final String TAG_WAKE_LOCK = "Termius:wake_lock";
    private PowerManager.WakeLock mWakeLock = null;
    private ConnectivityManager mConnectivityManager;
    private ConnectivityManager.NetworkCallback mNetworkCallback;
    /**
     * String form of the last Network reported available. It is empty until the first onAvailable
     * and is cleared only when that same network is lost.
     */
    private String availableNetwork = "";

    public SessionStorageService() {
        mInfoActivityController = new LibTermiusInfoActivityController();
    }

    /**
     * Routes a close request to the matching helper: file-system sessions close silently, and
     * Background means a port-forwarding rule. Any other type falls through the switch with no
     * action.
     */
    private void disconnectSession(SessionType sessionType, int itemId) {
        switch (sessionType) {
            case FileSystem:
                disconnectSftpSession(itemId, true);
                return;
            case Background:
                disconnectPFRule(itemId);
                return;
            case Terminal:
                disconnectTerminalSession(itemId);
                break;
        }
    }

    private void initSshAgentStorage() {
        SshAgentStorageObserver sshAgentStorageObserver = new SshAgentStorageObserver() {
            @Override
            public void onStateChanged(int eventType) {
                Logger.log("--- SshAgentStorageObserver onStateChanged eventType " + eventType);
            }
        };
        mSshAgentStorage = new SshAgentStorage(sshAgentStorageObserver);
    }

    /**
     * Counts only terminal, file-system and port-forwarding sessions. The result decides whether
     * notifications are shown and whether onUnbind schedules a stop.
     */
    private boolean isSessionsExisted() {
        return mTerminalSessions.size() != 0 || mLibTermiusSftpSessions.size() != 0 || mPortForwardedSessions.size() != 0;
    }

    void stopSessionService() {
        Logger.log("SessionManager: SessionStorageService onUnbind stopSelf");
        stopSelf();
    }

    /**
     * Always puts a fresh holder, replacing any holder already stored under this id together with
     * its terminal session.
     */
    public void allocateTerminalSessionId(int sessionId, ActiveConnection activeConnection) {
        TerminalConnectionHolder holder = new TerminalConnectionHolder();
        holder.setActiveConnection(activeConnection);
        this.mTerminalSessions.put(sessionId, holder);
    }

    /**
     * Performs the same cancellation as onBind, so a caller can keep the service from stopping
     * without binding again.
     */
    void cancelPendingStop() {
        if (pendingStop != null) {
            mHandler.removeCallbacks(pendingStop);
            pendingStop = null;
            Logger.log("SessionManager: SessionStorageService cancelPendingStop");
        }
    }

    /**
     * Called from onLostNetwork with the string form of the lost Network.
     */
    public void closeAllRemoteTerminalSessions(String network) {
        SessionManager.getInstance().terminalSessionHelper.closeAllRemoteTerminalSessions(network);
    }

    public void closeHostChainSession(int settingsListener) {
        SessionManager.getInstance().hostChainSessionHelper.closeHostChainSession(settingsListener);
    }

    /**
     * Leaves foreground state and removes the notification in one step. Unlike updateNotification,
     * it checks neither the preference nor the session counts.
     */
    public void closeNotification() {
        stopForeground(true);
        mNotificationHelper.close();
    }

    public void createExecSession(Connection connection, ExecCommand execCommand, SessionCallback sessionCallback, ExecListener execListener) {
        // The exec id comes from the SessionManager counter, not from the caller. The connection
        // gets a new random UUID before the helper sees it, so reusing a Connection object
        // overwrites its previous UUID.
        int sessionId = SessionManager.getInstance().allocateNextExecSessionId();

        connection.setUUID(UUID.randomUUID().toString());

        SessionManager.getInstance().execSessionHelper.createExecSession(
                connection,
                execCommand,
                sessionId,
                sessionCallback,
                execListener
        );
    }

    public void createHostChainSession(List<Host> hostChain, LibTermiusInfoActivityController.InfoActivityRequest infoActivityRequest) {
        SessionManager.getInstance().hostChainSessionHelper.createHostChainSession(hostChain, infoActivityRequest);
    }

    public void createPortForwardingSession(Connection connection, IPFRule ipfRule, long sshAgentId) {
        SessionManager.getInstance().portForwardingSessionHelper.createPortForwardingSession(connection, ipfRule, sshAgentId);
    }

    public void createSftpSession(Connection connection, int sftpSessionId, SessionCallback sessionCallback) {
        SessionManager.getInstance().sftpSessionHelper.createSftpSession(connection, sftpSessionId, sessionCallback);
    }

    public void createTerminalSession(Connection connection, TerminalParameters termOptions, int sessionId, SessionCallback sessionCallback, boolean hideNotification) {
        SessionManager.getInstance().terminalSessionHelper.createTerminalSession(
                connection,
                termOptions,
                sessionId,
                sessionCallback,
                hideNotification
        );
        // Analytics are sent after the helper call returns, whatever the helper did with the
        // request.
        AnalyticsTracker.getInstance().sendTerminalSessionEvent(connection, hideNotification);
    }

    public void disconnectAllPFRules() {
        disconnectAllPFRules("");
    }

    public void disconnectAllPFRules(String network) {
        SessionManager.getInstance().portForwardingSessionHelper.disconnectAllPFRules(network);
    }

    /**
     * Closes terminal, file-system and port-forwarding sessions only; exec and host-chain sessions
     * are not included.
     */
    public void disconnectAllSession() {
        disconnectAllTerminalSessions();
        disconnectAllSftpSessions();
        disconnectAllPFRules();
    }

    public void disconnectAllSftpSessions() {
        disconnectAllSftpSessions("");
    }

    public void disconnectAllSftpSessions(String network) {
        SessionManager.getInstance().sftpSessionHelper.disconnectAllSftpSessions(network);
    }

    public void disconnectAllTerminalSessions() {
        SessionManager.getInstance().terminalSessionHelper.disconnectAllTerminalSessions();
    }

    public void disconnectHostSftpSession(long connectionId) {
        SessionManager.getInstance().sftpSessionHelper.disconnectHostSftpSession(connectionId);
    }

    public void disconnectPFRule(long connectionId) {
        SessionManager.getInstance().portForwardingSessionHelper.disconnectPortForwardingSession(connectionId);
    }

    public void disconnectSftpSession(long connectionId, boolean silent) {
        SessionManager.getInstance().sftpSessionHelper.disconnectSftpSession(connectionId, silent);
    }

    public void disconnectTerminalSession(int sessionId) {
        SessionManager.getInstance().terminalSessionHelper.disconnectTerminalSession(sessionId);
    }

    public void disconnectTerminalSession(Connection connection) {
        SessionManager.getInstance().terminalSessionHelper.disconnectTerminalSession(connection);
    }

    public ActiveConnection getActiveConnection(int sessionId) {
        // The two-argument get yields null for a missing id. A holder without an ActiveConnection
        // also yields null.
        TerminalConnectionHolder holder = mTerminalSessions.get(sessionId, null);
        return holder != null ? holder.getActiveConnection() : null;
    }

    public List<ActiveConnection> getActiveTerminalConnection() {
        return SessionManager.getInstance().terminalSessionHelper.getActiveTerminalConnection();
    }

    public PortForwardingSession getBackgroundSession(long sessionId) {
        // The long id is narrowed to int to match the map keys, so only its low 32 bits are used
        // for the lookup.
        return mPortForwardedSessions.get((int) sessionId);
    }

    public ExecSessionHelper getExecSessionHelper() {
        return SessionManager.getInstance().execSessionHelper;
    }

    protected long getExtraId(Intent intent) {
        // Returns -1 when the extra is missing, and onStartCommand treats -1 as no id.
        return intent.getLongExtra(EXTRA_CONNECTION_ID_CLOSE, -1);
    }

    public HostChainSession getHostChainSession(int sessionId) {
        return mHostChainSessions.get(sessionId, null);
    }

    public LibTermiusInfoActivityController getInfoActivityController() {
        return mInfoActivityController;
    }

    public FileSystemSession getLibTermiusSftpSession(long sessionId) {
        // Narrowed to int like the other long-id lookups; a missing key returns null.
        return mLibTermiusSftpSessions.get((int) sessionId);
    }

    public List<Integer> getPFRulesIds() {
        return SessionManager.getInstance().portForwardingSessionHelper.getPFRulesIds();
    }

    public List<Integer> getSftpSessionIds() {
        return SessionManager.getInstance().sftpSessionHelper.getSftpSessionIds();
    }

    public SnippetExecutionResult getSnippetExecutionResult(int requestId) {
        return mSnippetExecutionResults.get(requestId, null);
    }

    public SshAgentStorage getSshAgentStorage() {
        return mSshAgentStorage;
    }

    public TerminalConnectionHolder getTerminalConnectionHolder(int sessionId) {
        return mTerminalSessions.get(sessionId, null);
    }

    public TerminalSessionHandle getTerminalSession(long sessionId) {
        TerminalConnectionHolder holder = mTerminalSessions.get((int) sessionId);
        // Null when either the holder or its terminal session is missing, as for an id that was
        // only allocated.
        return null != holder && holder.getTerminalSession() != null ? holder.getTerminalSession() : null;
    }

    public TerminalSessionHelper getTerminalSessionHelper() {
        return SessionManager.getInstance().terminalSessionHelper;
    }

    public List<Integer> getTerminalSessionIds() {
        return SessionManager.getInstance().terminalSessionHelper.getTerminalSessionIds();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A bind that arrives within the delay after the last unbind removes the posted stop, so
        // the service and its sessions survive.
        if (pendingStop != null) {
            mHandler.removeCallbacks(pendingStop);
            pendingStop = null;
            Logger.log("SessionManager: SessionStorageService onBind cancel stop");
        }
        Logger.log("SessionManager: SessionStorageService onBind");
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Lifecycle methods of a service run on the main thread, so this handler posts the delayed
        // stop there and removes it there.
        mHandler = new Handler();

        mConnectivityManager = (ConnectivityManager) TermiusApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Network callbacks only log and update availableNetwork, except onLost, which also closes
        // sessions.
        mNetworkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                Logger.log("---NetworkCallback onAvailable network %s", network);

                // Networks are compared later only through toString, so the string is stored
                // rather than the Network.
                availableNetwork = network.toString();

                super.onAvailable(network);
            }

            @Override
            public void onLosing(Network network, int maxMsToLive) {
                Logger.log("---NetworkCallback onLosing network %s; maxMsToLive %d", network, maxMsToLive);
                super.onLosing(network, maxMsToLive);
            }

            @Override
            public void onLost(Network network) {
                Logger.log("---NetworkCallback onLost network %s", network);

                // Clears the stored value only if the lost network is the current one; losing
                // another network leaves the current stamp in place.
                if (availableNetwork.equals(network.toString())) {
                    availableNetwork = "";
                }

                // Runs for every lost network, not just the current one, and passes that network's
                // string to the session helpers.
                onLostNetwork(network.toString());

                super.onLost(network);
            }
        };

        NetworkRequest networkRequest = new NetworkRequest.Builder().build();
        // Unregistered in onDestroy; each creation registers exactly one callback.
        mConnectivityManager.registerNetworkCallback(networkRequest, mNetworkCallback);

        Logger.log("SessionManager: SessionStorageService onCreate()");
        mSharedPreferences = AppSettings.getInstance().getKeyValueRepository();
        mNotificationHelper = new NotificationHelper(getApplicationContext());
        initSshAgentStorage();
        // Registering makes the @Subscribe methods below receive timeout and start events;
        // onDestroy unregisters.
        EventBusProvider.getInstance().register(this);

        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        if (powerManager != null) {
            // A partial wake lock keeps the CPU running while the screen is off.
            mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG_WAKE_LOCK);
        }
        if (mWakeLock != null) {
            // Acquired with a timeout. Once the timeout passes, the lock is no longer held, which
            // is why onDestroy checks isHeld before releasing.
            mWakeLock.acquire(WAKE_ACQUIRE);
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the network registration made in onCreate before the rest of the teardown.
        mConnectivityManager.unregisterNetworkCallback(mNetworkCallback);
        super.onDestroy();
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        // The notification update runs while the maps still hold sessions, and
        // disconnectAllSession follows it. The binder reference in SessionManager is cleared only
        // after the disconnects have been requested.
        updateNotification(NotificationType.NOTIFICATION_DESTROY_SERVICE);
        disconnectAllSession();
        SessionManager.getInstance().clearSessionStorageServiceBinder();
        EventBusProvider.getInstance().unregister(this);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // Disposed last and nulled, so getSshAgentStorage returns null after destruction.
        if (mSshAgentStorage != null) {
            mSshAgentStorage.dispose();
            mSshAgentStorage = null;
        }
    }

    public void onLostNetwork(String network) {
        // Each helper receives the lost network's string. The terminal path closes remote sessions
        // rather than disconnecting all terminals.
        closeAllRemoteTerminalSessions(network);
        disconnectAllSftpSessions(network);
        disconnectAllPFRules(network);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // A null intent or one without an action only logs and returns.
        if (null != intent && !TextUtils.isEmpty(intent.getAction())) {
            if (ACTION_CLOSE_CHOSEN_CONNECTION.equals(intent.getAction())) {
                long id = getExtraId(intent);
                if (id != -1) {
                    // The long extra is cast to int to match the map keys; for example, an extra
                    // of 7 closes terminal session 7 through the terminal helper.
                    disconnectSession(SessionType.Terminal, (int) id);
                }
            }
            if (ACTION_CLOSE_PF_RULE.equals(intent.getAction())) {
                long id = getExtraId(intent);
                if (id != -1) {
                    // Background maps to disconnectPFRule, so here the same extra names a
                    // port-forwarding rule.
                    disconnectSession(SessionType.Background, (int) id);
                }
            }
        }
        Logger.log("SessionManager: SessionStorageService onStartCommand");
        // With START_NOT_STICKY, the system does not restart the service on its own after the
        // process is killed.
        return START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // With open sessions no stop is scheduled, so the service keeps running while unbound.
        if (!isSessionsExisted()) {
            Logger.log("SessionManager: SessionStorageService onUnbind pending stop");
            if (pendingStop != null) {
                // Any earlier pending stop is removed first, so at most one is posted at a time.
                mHandler.removeCallbacks(pendingStop);
            }
            // Stop the service after a delay unless it gets bound again.
            pendingStop = new SessionStorageRunnable(this);
            // The delay is 10000 ms, so a bind within ten seconds keeps the service alive.
            mHandler.postDelayed(pendingStop, 10000);
        }
        return super.onUnbind(intent);
    }

    public void openNotification() {
        // Skipped when notifications are turned off or nothing counted is open, so foreground
        // state is entered only with at least one counted session.
        if (!mSharedPreferences.getBoolean(NOTIFICATION_ENABLED_KEY, true) ||
                !isSessionsExisted()) {
            return;
        }
        startForeground(NotificationHelper.NOTIFICATION_ID, mNotificationHelper.buildNotification(NotificationType.NOTIFICATION_NONE,
                mTerminalSessions.size(), mLibTermiusSftpSessions.size(), mPortForwardedSessions.size()));
    }

    public void putSnippetExecutionResult(int requestId, SnippetExecutionResult snippetExecutionResult) {
        mSnippetExecutionResults.put(requestId, snippetExecutionResult);
    }

    @Override
    public void saveExecSession(long connUUID, ExecSession execSession) {
        // The id is narrowed to int for the key; a later save under the same key replaces the
        // earlier session.
        execSessions.put((int) connUUID, execSession);
    }

    public void saveHostChainSession(long connUUID, HostChainSession session) {
        mHostChainSessions.put((int) connUUID, session);
    }

    @Override
    public void saveLibTermiusSftpSession(long connUUID, FileSystemSession fileSystemSession) {
        mLibTermiusSftpSessions.put((int) connUUID, fileSystemSession);
        // Refreshed after the put so the notification shows the new count.
        updateNotification(NotificationType.NOTIFICATION_START_SFTP_SESSION);
    }

    @Override
    public void savePFSession(long connUUID, PortForwardingSession pFSession) {
        mPortForwardedSessions.put((int) connUUID, pFSession);
        updateNotification(NotificationType.NOTIFICATION_START_PORT_FORWARDING);
        // Listeners are notified only after the map and notification reflect the new rule.
        SessionManager.getInstance().portForwardingSessionHelper.notifyConnectionsChanged();
    }

    @Override
    public void saveTerminalSession(long sessionId, TerminalSessionHandle terminalSession, boolean pushNotification) {
        // Reuses a holder from allocateTerminalSessionId so its ActiveConnection is kept;
        // otherwise a bare holder is made.
        TerminalConnectionHolder holder = mTerminalSessions.get((int) sessionId);
        if (null == holder) {
            holder = new TerminalConnectionHolder();
            mTerminalSessions.put((int) sessionId, holder);
        }

        Logger.log("---NetworkCallback saveTerminalSession availableNetwork %s", availableNetwork);
        // Stamps the session with the current network string, which is still empty if no network
        // has been reported since creation.
        terminalSession.setNetwork(availableNetwork);

        holder.setTerminalSession(terminalSession);
        SessionRaceLogger.log(SessionManager.getInstance().getRaceLogger(), "SessionStorageService", String.format("put session id %d in %s",
                sessionId, SessionManager.getInstance().getSessionStorageServiceString()));
        // Callers can store a session without changing the notification; connection listeners are
        // notified either way.
        if (pushNotification) {
            updateNotification(NotificationType.NOTIFICATION_START_CONNECTION);
        }
        SessionManager.getInstance().terminalSessionHelper.notifyConnectionsChanged();
    }

    @Subscribe
    public void startBackgroundTimer(SessionTimeoutEvent event) {
        // A negative timeout starts nothing; zero passes this check.
        if (event.timeout < 0) {
            return;
        }
        // File-system sessions do not count here, so only terminal or port-forwarding sessions
        // start the timer.
        boolean empty = mTerminalSessions.size() == 0 && mPortForwardedSessions.size() == 0;
        if (!empty && mCountDownTimer == null) {
            // The interval equals the duration, so the timer works as a single delay. For a
            // timeout of 60000 ms, onFinish runs about a minute later and disconnects all
            // sessions.
            mCountDownTimer = new CountDownTimer(event.timeout, event.timeout) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    disconnectAllSession();
                }
            };
            mCountDownTimer.start();
        }
    }

    @Subscribe
    public void stopBackgroundTimer(SessionStartEvent event) {
        // Any session start cancels the idle timer, and a later timeout event can start a new one.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    public void updateActiveConnection(int sessionId, ActiveConnection activeConnection) {
        // Updates only an existing holder and ignores an unknown id; the put stores the same
        // object again.
        TerminalConnectionHolder holder = this.mTerminalSessions.get(sessionId);
        if (null != holder) {
            holder.setActiveConnection(activeConnection);
            this.mTerminalSessions.put(sessionId, holder);
        }
    }

    /**
     * Refreshes the entry for one terminal session. Once the preference and session checks pass,
     * it does nothing unless that id has an ActiveConnection.
     */
    public void updateNotification(int sessionId) {
        if (!mSharedPreferences.getBoolean(NOTIFICATION_ENABLED_KEY, true)) {
            return;
        }
        if (!isSessionsExisted()) {
            stopForeground(true);
            mNotificationHelper.close();
            return;
        }
        ActiveConnection activeConnection = getActiveConnection(sessionId);
        if (null != activeConnection) {
            mNotificationHelper.update(activeConnection, sessionId, activeConnection.getOsModelType());
        }
    }

    public void updateNotification(NotificationType type) {
        if (!mSharedPreferences.getBoolean(NOTIFICATION_ENABLED_KEY, true)) {
            return;
        }
        if (!isSessionsExisted()) {
            // Any exception from stopForeground is logged, and the notification is still closed.
            try {
                stopForeground(true);
            } catch (Exception e) {
                ErrorLogger.instance.logException(e);
            }
            mNotificationHelper.close();
            return;
        }
        // startForeground is called on every update, replacing the notification with current
        // terminal, file-system and port-forwarding counts.
        startForeground(NotificationHelper.NOTIFICATION_ID, mNotificationHelper.buildNotification(type,
                mTerminalSessions.size(), mLibTermiusSftpSessions.size(), mPortForwardedSessions.size()));
    }

    public class SessionStorageServiceBinder extends Binder {
        /**
         * Returns the outer instance, so a bound client in the same process calls the service's
         * methods directly.
         */
        public SessionStorageService getService() {
            return SessionStorageService.this;
        }
    }

}
