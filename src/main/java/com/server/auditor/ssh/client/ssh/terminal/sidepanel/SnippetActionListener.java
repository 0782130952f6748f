package com.server.auditor.ssh.client.ssh.terminal.sidepanel;

/**
 * What the side panel does with a snippet the user picked: insert or run it. The pages hand the
 * pick on as a selection.
 */
public interface SnippetActionListener extends SnippetSelectionListener {
}
