package com.server.auditor.ssh.client.ssh.terminal.sidepanel;

import com.server.auditor.ssh.client.models.SnippetItem;

/**
 * What the side panel does with a snippet the user picked: insert or run it.
 */
public interface SnippetActionListener {
    void onSnippetSelected(SnippetItem snippetItem);
}
