package com.server.auditor.ssh.client.ssh.terminal.sidepanel;

/**
 * Told when a row of the command history is held; returns whether it handled the press.
 */
public interface HistoryItemLongClickListener {
    boolean onItemLongClick(int position);
}
