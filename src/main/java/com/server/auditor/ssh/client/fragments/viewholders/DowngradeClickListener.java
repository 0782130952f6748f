/*
 * A click listener bound to one DowngradeViewHolder. Each click calls
 * DowngradeViewHolder.handleDowngradeClick with that holder and the clicked view.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import android.view.View;

public final class DowngradeClickListener implements View.OnClickListener {

    public final DowngradeViewHolder owner;

    public DowngradeClickListener(DowngradeViewHolder downgradeViewHolder) {
        this.owner = downgradeViewHolder;
    }

    @Override
    public final void onClick(View view) {
        DowngradeViewHolder.handleDowngradeClick(this.owner, view);
    }
}
