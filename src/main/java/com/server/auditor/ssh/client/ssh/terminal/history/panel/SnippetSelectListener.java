/*
 * Insert listener that CommandsFragment hands to its snippets page. Each selection goes to
 * SnippetPanelHelper.onSnippetInsert, which sends the script to the host's terminal like the
 * execute path but also reports snippet usage to analytics.
 */
package com.server.auditor.ssh.client.ssh.terminal.history.panel;

import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.ssh.terminal.sidepanel.SnippetActionListener;
import com.server.auditor.ssh.client.ssh.terminal.sidepanel.DrawerSidePanelManager;

public final class SnippetSelectListener implements SnippetActionListener {
    public final SnippetPanelHelper snippetPanelHelper;
    public final DrawerSidePanelManager drawerSidePanelManager;

    public SnippetSelectListener(SnippetPanelHelper snippetPanelHelper, DrawerSidePanelManager drawerSidePanelManager) {
        this.snippetPanelHelper = snippetPanelHelper;
        this.drawerSidePanelManager = drawerSidePanelManager;
    }

    @Override // com.server.auditor.ssh.client.ssh.terminal.sidepanel.SnippetActionListener
    public final void onSnippetSelected(SnippetItem snippetItem) {
        SnippetPanelHelper.onSnippetInsert(this.snippetPanelHelper, this.drawerSidePanelManager, snippetItem);
    }
}
