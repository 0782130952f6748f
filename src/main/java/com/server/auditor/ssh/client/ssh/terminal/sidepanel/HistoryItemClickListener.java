package com.server.auditor.ssh.client.ssh.terminal.sidepanel;

/**
 * Told when a row of the command history is tapped.
 */
public interface HistoryItemClickListener {
    void onItemClick(int position);
}
