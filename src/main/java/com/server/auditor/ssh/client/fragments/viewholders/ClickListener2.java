package com.server.auditor.ssh.client.fragments.viewholders;

import android.view.View;

/**
 * Forwards each click to DowngradeViewHolder.handleDowngradeClick for the holder given at
 * construction.
 */
public final class ClickListener2 implements View.OnClickListener {

    public final DowngradeViewHolder owner;

    public ClickListener2(DowngradeViewHolder downgradeViewHolder) {
        this.owner = downgradeViewHolder;
    }

    @Override
    public final void onClick(View view) {
        DowngradeViewHolder.handleDowngradeClick(this.owner, view);
    }
}
