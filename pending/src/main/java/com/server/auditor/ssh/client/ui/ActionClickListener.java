package com.server.auditor.ssh.client.ui;

import android.view.View;

/**
 * Click listener that passes the stored callback and the clicked view to the action view holder.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final z.n0.c.a callback;

    public ActionClickListener(z.n0.c.a callback) {
        this.callback = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ActionAdapter.ActionViewHolder.onActionButtonClick(this.callback, view);
    }
}
