/*
 * Builds the commands side panel and sends chosen snippets to the terminal. createPanel makes a
 * CommandsFragment, fills in history and connection type only when session lookups succeed, and
 * wires two listeners that both end in sendSnippet. The insert path, used by the snippets page,
 * also reports usage to analytics; the execute path, used by the history page, does not.
 * sendSnippet finds the session by the drawer's host id and writes the script, then fires the
 * drawer navigation click for any non-null item, even when no session is found.
 */
package com.server.auditor.ssh.client.ssh.terminal.history.panel;

import android.content.SharedPreferences;

import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.ssh.terminal.sidepanel.SessionLifecycleListener;
import com.server.auditor.ssh.client.ssh.terminal.sidepanel.DrawerSidePanelManager;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker;

import terminal.core.lib.session.TerminalSessionHandle;

public final class SnippetPanelHelper {
    private static void onSnippetClicked(SnippetPanelHelper snippetPanelHelper, DrawerSidePanelManager drawerSidePanelManager, SnippetItem snippetItem) {
        snippetPanelHelper.sendSnippet(snippetItem, drawerSidePanelManager);
        // Usage is reported even for a null item, with false as the shared flag and null as the
        // package id.
        AnalyticsTracker.getInstance().reportSnippetUsed(snippetItem == null ? false : snippetItem.isShared(), snippetItem == null ? null : snippetItem.getPackageId());
    }

    private static void onHistoryCommandClicked(SnippetPanelHelper snippetPanelHelper, DrawerSidePanelManager drawerSidePanelManager, SnippetItem snippetItem) {
        snippetPanelHelper.sendSnippet(snippetItem, drawerSidePanelManager);
    }

    private void sendSnippet(SnippetItem snippetItem, DrawerSidePanelManager drawerSidePanelManager) {
        // A null item writes nothing and leaves the drawer untouched.
        if (snippetItem == null) {
            return;
        }
        SessionManager sessionManager = SessionManager.getInstance();
        TerminalSessionHandle terminalSession = sessionManager.getTerminalSession(drawerSidePanelManager.getHostId());
        // The stored value is the execute switch kept by SwitchCheckedListener and defaults to
        // true. For example, with it on, the script "ls -la" is written as "ls -la\r"; with it
        // off, it is written as typed.
        SharedPreferences preferences = AppSettings.getInstance().getKeyValueRepository();
        if (terminalSession != null) {
            // A trailing carriage return makes the terminal run the command right away
            if (preferences.getBoolean("key_sidepanel_command_execute", true)) {
                terminalSession.write(snippetItem.getScript() + "\r");
            } else {
                terminalSession.write(snippetItem.getScript());
            }
        }
        // Runs whether or not a session was found, passing null as the clicked view.
        drawerSidePanelManager.getNavigationClickListener().onClick(null);
    }

    /**
     * Entry for the snippets page's listener; unlike onSnippetExecute it also reports snippet
     * usage.
     */
    public static void onSnippetInsert(SnippetPanelHelper snippetPanelHelper, DrawerSidePanelManager drawerSidePanelManager, SnippetItem snippetItem) {
        onSnippetClicked(snippetPanelHelper, drawerSidePanelManager, snippetItem);
    }

    public static void onSnippetExecute(SnippetPanelHelper snippetPanelHelper, DrawerSidePanelManager drawerSidePanelManager, SnippetItem snippetItem) {
        onHistoryCommandClicked(snippetPanelHelper, drawerSidePanelManager, snippetItem);
    }

    public SessionLifecycleListener createPanel(DrawerSidePanelManager drawerSidePanelManager) {
        TerminalSessionHandle terminalSession = SessionManager.getInstance().getTerminalSession(drawerSidePanelManager.getHostId());
        ActiveConnection activeConnection = SessionManager.getInstance().getActiveConnection(drawerSidePanelManager.getHostId());
        CommandsFragment commandsFragment = new CommandsFragment();
        Connection connection = drawerSidePanelManager.getConnection();
        // History and connection type are set only when the session, the active connection and the
        // connection are all non-null. Otherwise the fragment keeps null for both, and
        // updateTabVisibility then changes nothing.
        if (!(terminalSession == null || activeConnection == null || connection == null)) {
            commandsFragment.setHistoryCommands(activeConnection.getHistoryCommands());
            commandsFragment.setConnectionType(drawerSidePanelManager.getConnection().getType());
        }
        // The insert listener goes to the snippets page and the send listener to the history page,
        // both in CommandsFragment.onCreate.
        commandsFragment.setInsertListener(new SnippetSelectListener(this, drawerSidePanelManager));
        commandsFragment.setSendListener(new SnippetExecuteListener(this, drawerSidePanelManager));
        return commandsFragment;
    }
}
