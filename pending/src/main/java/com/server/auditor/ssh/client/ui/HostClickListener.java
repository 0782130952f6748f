/*
 * Captures a row's HostViewHolder and its HostItem when created, and on each click hands both,
 * plus the clicked view, to HostAdapter.HostViewHolder.onHostClick, so the handler knows which row
 * was tapped.
 */
package com.server.auditor.ssh.client.ui;

import android.view.View;

import com.server.auditor.ssh.client.models.HostItem;

public final class HostClickListener implements View.OnClickListener {
    public final HostAdapter.HostViewHolder host;
    public final HostItem model;

    public HostClickListener(HostAdapter.HostViewHolder host, HostItem model) {
        this.host = host;
        this.model = model;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HostAdapter.HostViewHolder.onHostClick(this.host, this.model, view);
    }
}
