package com.server.auditor.ssh.client.ssh.terminal.sidepanel;

import com.server.auditor.ssh.client.models.SnippetItem;

/**
 * Told when a side-panel page picks a snippet or a history command.
 */
public interface SnippetSelectionListener {
    void onSnippetSelected(SnippetItem snippetItem);
}
