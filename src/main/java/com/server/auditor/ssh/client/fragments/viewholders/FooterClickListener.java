/*
 * Click listener that ItemViewHolder puts on its checkLayoutFlipAnimation view. Each click goes to
 * onItemClick, which reports a selection of the row to the callback listener.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import android.view.View;

import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;

public final class FooterClickListener implements View.OnClickListener {
    public final ActionModeCallbackListener listener;
    public final ItemViewHolder holder;

    public FooterClickListener(ItemViewHolder itemViewHolder, ActionModeCallbackListener actionModeCallbackListener) {
        this.listener = actionModeCallbackListener;
        this.holder = itemViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The listener is passed along on each call and not stored in the holder.
        this.holder.onItemClick(this.listener, view);
    }
}
