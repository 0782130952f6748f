/*
 * Click listener that ItemViewHolder puts on clickable_layout. Each click goes to onItemAction,
 * which reports an item click with a flip listener for the icon and the checker.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import android.view.View;

import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;

public final class ItemActionClickListener implements View.OnClickListener {
    public final ActionModeCallbackListener listener;
    public final ItemViewHolder holder;

    public ItemActionClickListener(ItemViewHolder itemViewHolder, ActionModeCallbackListener actionModeCallbackListener) {
        this.listener = actionModeCallbackListener;
        this.holder = itemViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // A null listener is accepted here; the holder skips reporting in that case.
        this.holder.onItemAction(this.listener, view);
    }
}
