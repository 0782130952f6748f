/*
 * Carries out actions on history entries: deleting rows from the last-connection database, opening
 * connections through the ConnectionActions view, and starting terminal sessions. Bulk deletion
 * removes each id in turn, then posts one HistoryChangedEvent and starts a history send through
 * the sync helper, so listeners refresh once per batch.
 */
package com.server.auditor.ssh.client.fragments.history;

import android.content.Context;

import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.models.UsedHost;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.properties.LocalProperties;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.subscription.ConnectionActions;
import com.server.auditor.ssh.client.subscription.HistoryActionsCallback;
import com.server.auditor.ssh.client.utils.EventBusProvider;

public class HistoryItemActions implements HistoryActionsCallback {
    private final Context context;
    private final HistoryItemActionsListener listener;
    private final ConnectionActions view;

    public HistoryItemActions(Context context, ConnectionActions view, HistoryItemActionsListener listener) {
        this.context = context;
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void deleteItems(long[] ids, boolean delete) {
        // The ids are local database ids, and each one goes through deleteItem before any event is
        // posted.
        for (long id : ids) {
            deleteItem(id);
        }
        // A default event, so its changed flag is false.
        EventBusProvider.getBus().post(new HistoryChangedEvent());
        App.getInstance().getSyncServiceHelper().startHistorySend();
    }

    @Override
    public void onItemClick(long itemId) {
    }

    @Override
    public void deleteItem(long itemId) {
        App.getInstance().getLastConnectionDBAdapter().removeItemByLocalId(itemId);
    }

    /**
     * Hands the connection to the view to connect; startSession instead opens a terminal session
     * directly from the context.
     */
    public void openConnection(Connection connection) {
        view.connect(connection);
    }

    public void startSession(Connection connection) {
        TerminalConnectionManager.startTerminalSession(context, connection);
    }

    public void onItemSelected(Connection connection, long id) {
        // The cast requires the connection to be a UsedHost; any other type throws
        // ClassCastException.
        view.selectHost((UsedHost) connection);
        ensureSshKey(connection);
    }

    private void ensureSshKey(Connection connection) {
        SshProperties sshProperties = connection.getSshProperties();
        LocalProperties lp = connection.getLocalProperties();
        boolean hasSshKey = true;
        // A connection with a local shell path is treated as having no SSH key, so the key lookup
        // below is skipped.
        if (lp != null && lp.getLocalShellPath() != null) {
            hasSshKey = false;
        }
        if (hasSshKey && sshProperties != null) {
            sshProperties.getSshKey();
        }
    }

    public interface HistoryItemActionsListener {
    }
}
