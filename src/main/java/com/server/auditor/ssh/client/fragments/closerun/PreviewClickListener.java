/*
 * Set on a holder's close button. A click goes to the holder's onCloseClick with the item
 * listener, which reports the row's adapter position as closed unless the position is unknown.
 */
package com.server.auditor.ssh.client.fragments.closerun;

import android.view.View;

public final class PreviewClickListener implements View.OnClickListener {
    public final ConnectionViewHolder holder;
    public final TerminalsAdapter.TerminalItemListener itemListener;

    public PreviewClickListener(ConnectionViewHolder holder, TerminalsAdapter.TerminalItemListener itemListener) {
        this.holder = holder;
        this.itemListener = itemListener;
    }

    @Override
    public final void onClick(View it) {
        holder.onCloseClick(itemListener, it);
    }
}
