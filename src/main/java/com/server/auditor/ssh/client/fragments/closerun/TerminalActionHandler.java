/*
 * Turns terminal list actions into calls on the session managers or on the ConnectionActions given
 * at construction. Connect, edit, add-to-host and delete go straight to those callbacks. Closing,
 * copying and opening sessions go through SessionManager or TerminalConnectionManager, with the
 * session id narrowed to int.
 */
package com.server.auditor.ssh.client.fragments.closerun;

import android.content.Context;

import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.events.connections.ConnectionsChangedEvent;
import com.server.auditor.ssh.client.subscription.ConnectionActions;
import com.server.auditor.ssh.client.subscription.HistoryActionsCallback;
import com.server.auditor.ssh.client.utils.EventBusProvider;

/**
 * Carries out session actions for the terminal list. Actions that change the set of open sessions
 * post ConnectionsChangedEvent.
 */
public class TerminalActionHandler implements HistoryActionsCallback {

    private final Context context;
    private final ConnectionActions callbacks;

    public TerminalActionHandler(Context context, final ConnectionActions callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    private void disconnectSession(long sessionId) {
        SessionManager.getInstance().disconnectTerminalSession((int) sessionId);
    }

    @Override
    public void closeSessions(long[] sessionIds, boolean flag) {
        for (long sessionId : sessionIds) {
            disconnectSession(sessionId);
        }
        EventBusProvider.getDefault().post(new ConnectionsChangedEvent());
    }

    @Override
    public void onSessionClosed(long sessionId) {
        EventBusProvider.getDefault().post(new ConnectionsChangedEvent());
    }

    public void connect(Connection connection) {
        this.callbacks.connect(connection);
    }

    /** A connection is added to the hosts by editing it as a new host. */
    public void addToHost(Connection connection) {
        this.callbacks.editConnection(connection);
    }

    public void editConnection(Connection connection) {
        this.callbacks.editConnection(connection);
    }

    public void deleteConnection(Connection connection) {
        this.callbacks.deleteConnection(connection);
    }

    /**
     * The UUID is set to null on the object returned by cloneConnection, not on the connection
     * passed in, before a new session is started from it.
     */
    public void startCopySession(Connection connection) {
        Connection copyConnection = connection.cloneConnection();
        copyConnection.setUUID(null);
        TerminalConnectionManager.startTerminalSession(context, copyConnection);
        EventBusProvider.getDefault().post(new ConnectionsChangedEvent());
    }

    /**
     * Brings an existing session forward without posting an event, because the set of sessions
     * does not change.
     */
    public void openActiveSession(Connection connection, long sessionId) {
        TerminalConnectionManager.openActiveTerminalSession(context, (int) sessionId);
    }

}
