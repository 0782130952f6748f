/*
 * SFTP fragment shown beside terminal sessions. It shows the tab layout and hides the close-all
 * menu item. It can turn a command for one pane into a new terminal session that reuses that
 * pane's connection. While started, it takes permission results from the event bus and replays
 * them through onRequestPermissionsResult, and it posts SftpOpenedEvent on its first start only.
 */
package com.server.auditor.ssh.client.sftp.fragments;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.ssh.terminal.SftpOpenedEvent;
import com.server.auditor.ssh.client.ssh.terminal.sidepanel.SessionLifecycleListener;
import com.server.auditor.ssh.client.utils.EventBusProvider;

import org.greenrobot.eventbus.Subscribe;

public class SftpSessionFragment extends SftpFragment implements SessionLifecycleListener {

    /**
     * Cleared on the first onStart, so SftpOpenedEvent is posted once per instance and not each
     * time the fragment starts again.
     */
    private boolean autoStart = true;
    private boolean launchingSession;

    @Override
    public boolean canScrollHorizontally(int direction) {
        return viewPager != null ? viewPager.canScrollHorizontally(direction) : false;
    }

    public void onSftpCommand(String sftpCommand, int pane) {
        // 0 selects the left pane, 1 the right one
        if (pane == 0) {
            selectedSource = firstPaneSource;
        } else if (pane == 1) {
            selectedSource = secondPaneSource;
        }
        // Any pane value other than 0 or 1 leaves the earlier selection in place.
        Connection paneConnection = selectedSource.getConnection();
        ActiveConnection activeConnection = null;
        // Prefers a terminal connection that is already open to the same host, taking the first
        // match; entries without a host id are skipped.
        for (ActiveConnection c : SessionManager.getInstance().getActiveTerminalConnection()) {
            if (c.getHostId() != null && c.getHostId().equals(paneConnection.getId())) {
                activeConnection = c;
                break;
            }
        }

        // The settings below are applied to the object that cloneConnection returns, and its UUID
        // is cleared first.
        Connection connection = activeConnection != null ? activeConnection.cloneConnection() : paneConnection.cloneConnection();
        connection.setUUID(null);

        SnippetItem snippetItem = new SnippetItem(sftpCommand, -1L);
        // The command becomes the startup snippet only when the connection has SSH properties;
        // without them, only the SFTP command and the two flags are set.
        if (connection.getSshProperties() != null) {
            connection.getSshProperties().setStartupSnippet(snippetItem);
        }
        connection.setSftpCommand(buildSftpCommand(sftpCommand));
        connection.setSftpEdit(true);
        connection.setQuickSftpEdit(true);
        // Marks that this fragment started the session; onCreate resets it to false.
        launchingSession = true;
        TerminalConnectionManager.startTerminalSession(getActivity(), connection);
    }

    // Keeps the command name and the file name of its path argument.
    private String buildSftpCommand(String sftpCommand) {
        return shortenSftpCommand(sftpCommand);
    }

    @Override
    public void resetState() {
        resetFirstPane();
        resetSecondPane();
    }

    protected boolean isTabSwipeEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launchingSession = false;
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // findItem returns null when the id is absent, so this relies on the menu already holding
        // the item once super returns.
        menu.findItem(R.id.close_all_sftp).setVisible(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so subscriptions last only while the fragment is
        // started.
        EventBusProvider.getInstance().register(this);
        getActivity().findViewById(R.id.tabLayout).setVisibility(View.VISIBLE);
        if (!autoStart)
            return;
        autoStart = false;
        EventBusProvider.getInstance().post(new SftpOpenedEvent());
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusProvider.getInstance().unregister(this);
    }

    public void onSessionCleared() {

    }

    @Subscribe
    public void onPermissionResult(PermissionResultEvent event) {
        onRequestPermissionsResult(event.getRequestCode(), event.getPermissions(), event.getGrantResults());
    }
}
