/*
 * Starts and reopens terminal sessions for connections. The public start methods all reach one
 * private startTerminalSession. It merges group settings into the host, fills default ports, then
 * asks SessionManager for a new session id and connects it with a SessionCreatedListener. Once the
 * session is up, that listener updates the host's usage data, sends analytics, writes any startup
 * snippet into the terminal and may open TerminalActivity for the session.
 * openLastActiveTerminalSession reuses a running session for the same host before starting a new
 * one.
 */
package com.valmenex.termius.libtermius.wrappers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.credentials.session.SnippetExecutionResult;
import com.server.auditor.ssh.client.credentials.session.TerminalConnectionHolder;
import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.fragments.history.HistoryChangedEvent;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.connections.ConnectionType;
import com.server.auditor.ssh.client.models.properties.ConnectionProperties;
import com.server.auditor.ssh.client.ssh.terminal.TerminalActivity;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyTextView;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker;
import com.server.auditor.ssh.client.utils.EventBusProvider;
import com.server.auditor.ssh.client.utils.DateUtils2;
import com.server.auditor.ssh.client.utils.groupconfig.ConnectionTypeResolver;
import com.server.auditor.ssh.client.utils.groupconfig.HostPropertiesHelper;
import com.server.auditor.ssh.client.utils.groupconfig.TelnetPropertiesHelper;
import com.server.auditor.ssh.client.keystorage.KeyValueStorage;
import com.server.auditor.ssh.client.pincode.KeyCodec;
import com.server.auditor.ssh.client.callbacks.HistoryPositionCallback;
import com.server.auditor.ssh.client.terminal.params.TerminalParameters;
import com.server.auditor.ssh.client.credentials.SessionCallback;
import shared.text.EncodingConstants;
import app.terminal.core.events.AutocompleteChangedEvent;
import terminal.core.lib.session.TerminalSessionHandle;
import terminal.core.lib.session.base.model.BaseSession;

import java.util.Date;

public class TerminalConnectionManager {

    /**
     * Per-session connect callback. It keeps only the context, the session id and the snippet-only
     * flag, and looks up the live connection through SessionStorageService by that id whenever an
     * event arrives.
     */
    private static final class SessionCreatedListener implements SessionCallback {

        private final Context mContext;
        private final int mSessionId;
        /**
         * Zero marks "no first-launch time stored yet" both as the read default and in the
         * comparison.
         */
        private final long zeroMs = 0;
        /**
         * True when the session exists only to run a snippet. This suppresses per-type connection
         * analytics, and for SSH it also suppresses the terminal UI and switches to
         * snippet-session analytics.
         */
        private boolean mIsOnlySnippet;

        private SessionCreatedListener(Context context, Connection connection, int sessionId, boolean onlySnippet) {
            mContext = context;
            mSessionId = sessionId;
            mIsOnlySnippet = onlySnippet;
        }

        /**
         * Writes the time once. A stored non-zero value makes it return early, so only the first
         * successful call persists System.currentTimeMillis().
         */
        private void saveFirstLaunchTimeOfTerminalSession() {
            SharedPreferences sharedPreferences = AppSettings.getInstance().getPreferences();
            long lastLaunchTime = sharedPreferences.getLong("time_of_first_successful_terminal_session", zeroMs);
            if (lastLaunchTime != zeroMs) return;
            lastLaunchTime = System.currentTimeMillis();
            sharedPreferences.edit().
                    putLong("time_of_first_successful_terminal_session", lastLaunchTime).
                    apply();
        }

        /**
         * Reports nothing for a null snippet or when analytics are disabled.
         */
        private void sendStartupSnippetExecutedEvent(SnippetItem snippetItem) {
            if (snippetItem == null) return;
            if (AppSettings.getInstance().isAnalyticsEnabled()) {
                AnalyticsTracker.getInstance().trackStartupSnippetExecuted(snippetItem.isShared(),
                        snippetItem.getPackageId());
            }
        }

        /**
         * Does nothing for null properties, a null snippet or an empty script. With the execute
         * flag, "\r" is appended so the shell runs the script as if Enter were pressed; without
         * it, the text is only typed.
         */
        private void startSnippet(TerminalSessionHandle sessionHandle, ConnectionProperties sshProperties, boolean sftpEdit) {
            if (sshProperties == null) {
                return;
            }
            SnippetItem startupSnippet = sshProperties.getStartupSnippet();
            if (startupSnippet != null && !TextUtils.isEmpty(startupSnippet.getScript())) {
                if (startupSnippet.isExecute()) {
                /*
                 * Write command as one string followed by execute command symbol (\r)
                 */
                    sessionHandle.write(startupSnippet.getScript() + "\r");
                } else {
                    sessionHandle.write(startupSnippet.getScript());
                }
            }
        }

        /**
         * Handles a connected session: bookkeeping, analytics, startup snippet, autocomplete
         * preference, then possibly opening the terminal screen. It returns silently if the
         * storage service is not running or the session id is no longer registered.
         */
        @Override
        public void onSessionConnected(BaseSession sessionHandle) {
            SessionStorageService service = SessionManager.getInstance().mSessionStorageService;
            if (service == null) {
                return;
            }
            TerminalConnectionHolder sessionInfo = service.mTerminalSessions.get(mSessionId);
            if (sessionInfo == null) {
                return;
            }
            Connection information = sessionInfo.getActiveConnection();
            DbAdapterAbstract dbHelper = App.getInstance().getHostDBAdapter();

            // Only hosts saved in the database are updated, and shared hosts only when team sync
            // is allowed. The use counter goes up by one, both dates are set to now, and
            // HistoryChangedEvent is posted after the row is written.
            if (information.getHostId() != null) {
                HostDBModel currentHostDbModel = (HostDBModel) dbHelper.getItemByLocalId(information.getHostId());
                if (currentHostDbModel != null && (!currentHostDbModel.isShared() || AppSettings.getInstance().isTeamSyncAllowed())) {
                    Date currentDateTime = new Date();
                    currentHostDbModel.setRecentConnectionDate(DateUtils2.format(currentDateTime));
                    long tempUseCounter = currentHostDbModel.getUseCounter();
                    currentHostDbModel.setUseCounter(++tempUseCounter);
                    currentHostDbModel.setInteractionDate(DateUtils2.format(new Date()));
                    dbHelper.editByLocalId(currentHostDbModel.getIdInDatabase(), currentHostDbModel.toContentValues());
                    EventBusProvider.getDefault().post(new HistoryChangedEvent());
                }
            }

            // Defaults to showing the terminal. SSH and local sessions may override this from
            // their properties; snippet-only SSH forces false; telnet and serial keep true.
            boolean needShowTerminalUI = true;

            ConnectionProperties sshProperties = information.getSshProperties();

            switch (information.getType()) {
                case ssh: {
                    if (!mIsOnlySnippet) {
                        //analytics
                        String mEventConnectionType = AnalyticsEvents.ConnectionEventType.SSH.toString();
                        // Mosh takes precedence over port forwarding. A null port-forwarding flag
                        // counts as off, so the event stays plain SSH.
                        if (information.getSshProperties() != null) {
                            if (information.getSshProperties().isUseMosh()) {
                                mEventConnectionType = AnalyticsEvents.ConnectionEventType.MOSH.toString();
                            } else if (information.getSshProperties().isIsPortForwarding() != null && information.getSshProperties().isIsPortForwarding()) {
                                mEventConnectionType = AnalyticsEvents.ConnectionEventType.PORT_FORWARDING.toString();
                            }
                        }

                        boolean sftpEditMode = information.isSftpEdit();

                        // The first-launch time is recorded only when the lowercased event type
                        // equals the ssh connection type's name, not for the other SSH event types
                        // chosen above.
                        if (ConnectionType.ssh.toString().equals(mEventConnectionType.toLowerCase())) {
                            saveFirstLaunchTimeOfTerminalSession();
                        }

                        AnalyticsTracker.getInstance().trackConnectionType(information, mEventConnectionType);
                        startSnippet((TerminalSessionHandle) sessionHandle, sshProperties, sftpEditMode);

                        // Without SSH properties, no snippet event is sent and the terminal is
                        // shown by default.
                        if (sshProperties != null) {
                            sendStartupSnippetExecutedEvent(sshProperties.getStartupSnippet());
                            needShowTerminalUI = sshProperties.isNeedShowTerminal();
                        }
                    } else {
                        // Snippet-only SSH: the terminal is never shown and the snippet is written
                        // with the SFTP edit flag off. Analytics get shared=false and a null id
                        // when there is no startup snippet; otherwise they get the snippet's
                        // shared flag and package id.
                        needShowTerminalUI = false;
                        startSnippet((TerminalSessionHandle) sessionHandle, sshProperties, false);
                        SnippetItem snippetItem;
                        boolean snippetIsShared;
                        Long snippetId = null;

                        if (sshProperties == null || sshProperties.getStartupSnippet() == null){
                            snippetIsShared = false;
                        } else {
                            snippetItem = sshProperties.getStartupSnippet();
                            snippetIsShared = snippetItem.isShared();
                            snippetId = snippetItem.getPackageId();
                        }
                        AnalyticsTracker.getInstance().trackSnippetSessionStarted(snippetIsShared, snippetId);
                    }
                    break;
                }

                case telnet: {
                    if (!mIsOnlySnippet) {
                        //analytics
                        AnalyticsTracker.getInstance().trackConnectionType(information,
                                AnalyticsEvents.ConnectionEventType.TELNET.toString());
                    }
                    break;
                }

                case local: {
                    if (!mIsOnlySnippet) {
                        //analytics
                        AnalyticsTracker.getInstance().trackConnectionType(information,
                                AnalyticsEvents.ConnectionEventType.LOCAL.toString());
                    }
                    // Local sessions run their startup snippet from the local properties, and that
                    // snippet runs whether or not the session is snippet-only.
                    startSnippet((TerminalSessionHandle) sessionHandle, information.getLocalProperties(), false);
                    if (information.getLocalProperties() != null) {
                        needShowTerminalUI = information.getLocalProperties().isNeedShowTerminal();
                    }
                    break;
                }

                case serial: {
                    if (!mIsOnlySnippet) {
                        //analytics
                        AnalyticsTracker.getInstance().trackConnectionType(information,
                                AnalyticsEvents.ConnectionEventType.SERIAL.toString());
                    }
                    break;
                }
            }

            // When the per-new-connection setting (default true) is on: autocomplete is stored as
            // Pressed and AutocompleteChangedEvent is posted.
            SharedPreferences sp = AppSettings.getInstance().getPreferences();
            if (sp.getBoolean(mContext.getString(R.string.settings_key_enable_ac_for_new_connection), true)) {
                sp.edit().putInt(
                        "key_autocomplete_state",
                        KeyTextView.KeyStyle.Pressed.ordinal()
                ).apply();
                EventBusProvider.getInstance().post(new AutocompleteChangedEvent());
            }

            // The same constant key string is used to encode a value, to read the key-value store
            // and to decode the result.
            String pinValue = KeyCodec.encode(true, "6170705F6C6F636B6564");
            byte[] pinBytes = pinValue.getBytes(EncodingConstants.DEFAULT_CHARSET);
            KeyValueStorage keyStorage = AppSettings.getInstance().getKeyValueStorage();

            // TerminalActivity opens only when the UI should be shown and the decode of the stored
            // value returns false; either condition failing leaves the user where they are.
            if (needShowTerminalUI && !KeyCodec.decode(new String(keyStorage.get("6170705F6C6F636B6564", pinBytes), EncodingConstants.DEFAULT_CHARSET), "6170705F6C6F636B6564", true)) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(mContext, TerminalActivity.class);
                // With CLEAR_TOP plus SINGLE_TOP, an existing TerminalActivity in the task is
                // brought forward and receives the intent instead of a second copy being stacked.
                // The session id travels as the "parameter_history" extra.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("parameter_history", mSessionId).putExtras(bundle);
                mContext.startActivity(intent);
            }
        }

        /**
         * Looks the session up by the id given at construction. On failure only the interaction
         * date is refreshed: the use counter and recent-connection date stay untouched and no
         * event is posted. It returns early if the service, the session or its connection is
         * missing.
         */
        @Override
        public void onSessionConnectFailed(int sessionId) {
            SessionStorageService service = SessionManager.getInstance().mSessionStorageService;
            if (service == null) {
                return;
            }
            TerminalConnectionHolder sessionInfo = service.mTerminalSessions.get(mSessionId);
            if (sessionInfo == null) {
                return;
            }
            Connection information = sessionInfo.getActiveConnection();
            if (information == null) {
                return;
            }
            DbAdapterAbstract dbHelper = App.getInstance().getHostDBAdapter();

            if (information.getHostId() != null) {
                HostDBModel currentHostDbModel = (HostDBModel) dbHelper.getItemByLocalId(information.getHostId());
                if (currentHostDbModel != null && (!currentHostDbModel.isShared() || AppSettings.getInstance().isTeamSyncAllowed())) {
                    currentHostDbModel.setInteractionDate(DateUtils2.format(new Date()));
                    dbHelper.editByLocalId(currentHostDbModel.getIdInDatabase(), currentHostDbModel.toContentValues());
                }
            }
        }

        @Override
        public void onSessionDisconnected(BaseSession sessionHandle) {
            // do nothing
        }
    }

    /**
     * Allocates a session id and then replaces the passed connection with SessionManager's active
     * connection for that id, so the SFTP settings are written onto that object. If no active
     * connection is found, nothing connects but the id is still returned. The snippet-only flag is
     * handed to the listener.
     */
    private static int allocateNewSessionIdAndConnect(Context context, Connection information,
                                                      boolean isSftpEditMode,
                                                      boolean isQuickSftpEdit,
                                                      String sftpCommand, boolean onlySnippet) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int sessionId = SessionManager.getInstance().allocateNextTerminalSessionId(information);
        information = SessionManager.getInstance().getActiveConnection(sessionId);

        if (information != null) {
            information.setSftpCommand(sftpCommand);
            information.setSftpEdit(isSftpEditMode);
            information.setQuickSftpEdit(isQuickSftpEdit);

            TerminalParameters terminalSession = new TerminalParameters(AppSettings.getInstance().getPreferences(),
                    resources.getAssets(), information, metrics.scaledDensity);
            SessionManager.getInstance().connectTerminalSession(information, terminalSession, sessionId, new SessionCreatedListener(context, information, sessionId, onlySnippet), onlySnippet);

            // A SnippetExecutionResult is registered under the session id only when there is an
            // SSH startup snippet; ShellSessionTransport later fills its exit code when the shell
            // disconnects.
            if (information.getSshProperties() != null && information.getSshProperties().getStartupSnippet() != null) {
                information.getSshProperties().getStartupSnippet();

                SnippetExecutionResult snippetExecutionResult = new SnippetExecutionResult();
                snippetExecutionResult.setSessionId(sessionId);

                SessionManager.getInstance().putSnippetExecutionResult(sessionId, snippetExecutionResult);

            }
        }
        return sessionId;
    }

    /**
     * For an SSH host whose chain config lists hosts, returns the first host in that list. For
     * example, a target T chained through [A, B] yields A. A null, non-SSH or unchained host, or
     * an empty chain, returns the target itself.
     */
    private static Host getFirstHostIfTargetIsJump(final Host targetHost) {
        Host currentHost = targetHost;
        if (currentHost == null || currentHost.getType() != ConnectionType.ssh) {
            return currentHost;
        }

        ChainingHost chainingHost = App.getInstance().getHostsModel().getChainHostAppModelByConfigId(currentHost.getSafeSshProperties().getDbId());
        if (chainingHost != null && chainingHost.getHostList().size() > 0) {
            currentHost = chainingHost.getHostList().get(0);
        }

        return currentHost;
    }

    /**
     * Only Host instances with a group are changed. The group's database id decides which helpers
     * run, and both_ssh_telnet applies the SSH helper before the telnet helper. Other resolved
     * types leave the host as is.
     */
    public static void mergeGroupConfig(Connection connection) {
        if (connection instanceof Host) {
            Host host = (Host) connection;
            if (host.getGroup() != null) {
                ConnectionType mergeType = ConnectionTypeResolver.resolve(host.getGroup().getIdInDatabase());
                switch (mergeType) {
                    case ssh:
                        HostPropertiesHelper.applyGroupConfig(host);
                        break;
                    case telnet:
                        TelnetPropertiesHelper.applyGroupConfig(host);
                        break;
                    case both_ssh_telnet:
                        HostPropertiesHelper.applyGroupConfig(host);
                        TelnetPropertiesHelper.applyGroupConfig(host);
                        break;
                }
            }
        }
    }

    /**
     * Brings up TerminalActivity for an existing session, passing its id as "parameter_history"
     * with the same reuse flags as a newly connected session.
     */
    public static void openActiveTerminalSession(Context context, int historyPosition) {
        Intent intent = new Intent(context, TerminalActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle bundle = new Bundle();
        intent.putExtra("parameter_history", historyPosition).putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The first active connection whose host id equals this connection's id is reopened, with its
     * id narrowed to int as the session id. When none matches, a new session is started.
     */
    public static void openLastActiveTerminalSession(Context context, Connection currentConnection) {
        for (ActiveConnection activeConnection : SessionManager.getInstance().getActiveTerminalConnection()) {
            if (activeConnection.getHostId() != null && activeConnection.getHostId().equals(currentConnection.getId())) {
                openActiveTerminalSession(context, (int) activeConnection.getId());
                return;
            }
        }

        startTerminalSession(context, currentConnection);
    }

    /**
     * Starts a normal host session with no callback and the snippet-only flag off.
     */
    public static void startHostTerminalSession(Context context, Connection information) {
        startTerminalSession(context, information, null, false);
    }

    /**
     * returnToSnippetListFragment is passed down as the snippet-only flag that
     * SessionCreatedListener reads.
     */
    public static void startSnippetTerminalSession(Context context, Connection information, HistoryPositionCallback historyPositionCallback, boolean returnToSnippetListFragment) {
        startTerminalSession(context, information, historyPositionCallback, returnToSnippetListFragment);
    }

    public static void startTerminalSession(Context context, Connection information) {
        startTerminalSession(context, information, null);
    }

    public static void startTerminalSession(Context context, Connection information, HistoryPositionCallback historyPositionCallback) {
        startTerminalSession(context, information, historyPositionCallback, false);
    }

    /**
     * Group config is merged before the port checks, so a port taken from the group is kept. A
     * null or zero port then becomes 22 for SSH and 23 for telnet. The callback, when given,
     * receives the id only after the connect has been started.
     */
    private static void startTerminalSession(Context context, Connection information,
                                             HistoryPositionCallback historyPositionCallback, boolean returnToSnippetListFragment) {

        mergeGroupConfig(information);
        if (information.getSshProperties() != null) {
            if (information.getSshProperties().getPort() == null || information.getSshProperties().getPort() == 0) {
                information.getSshProperties().setPort(22);
            }
        }
        if (information.getTelnetProperties() != null) {
            if (information.getTelnetProperties().getPort() == null || information.getTelnetProperties().getPort() == 0) {
                information.getTelnetProperties().setPort(23);
            }
        }

        ActiveConnection activeConnection = new ActiveConnection(information);
        activeConnection.setSftpCommand(information.getSftpCommand());
        activeConnection.setSftpEdit(information.isSftpEdit());
        activeConnection.setQuickSftpEdit(information.isQuickSftpEdit());
        int sessionId = allocateNewSessionIdAndConnect(context, information, information.isSftpEdit(), information.isQuickSftpEdit(), information.getSftpCommand(), returnToSnippetListFragment);
        if (historyPositionCallback != null) {
            historyPositionCallback.onSessionAllocated(sessionId);
        }
    }
}
