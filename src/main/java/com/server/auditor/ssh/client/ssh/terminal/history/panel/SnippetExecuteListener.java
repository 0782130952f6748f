/*
 * Send listener that CommandsFragment hands to its history page. Each selected item goes to
 * SnippetPanelHelper.onSnippetExecute, which writes the item's script to the host's terminal
 * session and then triggers the drawer's navigation click. Unlike the insert path, it reports no
 * analytics.
 */
package com.server.auditor.ssh.client.ssh.terminal.history.panel;

import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.ssh.terminal.sidepanel.SnippetActionListener;
import com.server.auditor.ssh.client.ssh.terminal.sidepanel.DrawerSidePanelManager;

public final class SnippetExecuteListener implements SnippetActionListener {
    public final SnippetPanelHelper snippetPanelHelper;
    public final DrawerSidePanelManager drawerSidePanelManager;

    public SnippetExecuteListener(SnippetPanelHelper snippetPanelHelper, DrawerSidePanelManager drawerSidePanelManager) {
        this.snippetPanelHelper = snippetPanelHelper;
        this.drawerSidePanelManager = drawerSidePanelManager;
    }

    @Override // com.server.auditor.ssh.client.ssh.terminal.sidepanel.SnippetActionListener
    public final void onSnippetSelected(SnippetItem snippetItem) {
        SnippetPanelHelper.onSnippetExecute(this.snippetPanelHelper, this.drawerSidePanelManager, snippetItem);
    }
}
