/*
 * Forwards a long press to HistoryCommandsAdapter.onItemLongClick with the captured view holder.
 * The adapter's boolean is returned unchanged, and returning true marks the long press as
 * consumed, so Android delivers no click afterwards.
 */
package com.server.auditor.ssh.client.ssh.terminal.history.panel;

import android.view.View;

public final class SessionLongClickListener implements View.OnLongClickListener {
    public final HistoryCommandsAdapter historyCommandsAdapter;
    public final CommandHistoryViewHolder viewHolder;

    public SessionLongClickListener(HistoryCommandsAdapter historyCommandsAdapter, CommandHistoryViewHolder viewHolder) {
        this.historyCommandsAdapter = historyCommandsAdapter;
        this.viewHolder = viewHolder;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        return this.historyCommandsAdapter.onItemLongClick(this.viewHolder, view);
    }
}
