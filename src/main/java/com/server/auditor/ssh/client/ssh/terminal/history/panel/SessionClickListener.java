/*
 * Forwards a row click to HistoryCommandsAdapter.onItemClick, together with the view holder
 * captured at construction and the clicked view. The holder tells the adapter which row the click
 * came from.
 */
package com.server.auditor.ssh.client.ssh.terminal.history.panel;

import android.view.View;

public final class SessionClickListener implements View.OnClickListener {
    public final HistoryCommandsAdapter historyCommandsAdapter;
    public final CommandHistoryViewHolder viewHolder;

    public SessionClickListener(HistoryCommandsAdapter historyCommandsAdapter, CommandHistoryViewHolder viewHolder) {
        this.historyCommandsAdapter = historyCommandsAdapter;
        this.viewHolder = viewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.historyCommandsAdapter.onItemClick(this.viewHolder, view);
    }
}
