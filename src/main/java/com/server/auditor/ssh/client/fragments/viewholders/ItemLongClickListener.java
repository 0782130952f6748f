/*
 * Long-click listener that ItemViewHolder puts on clickable_layout. Its result comes from the
 * holder's onItemLongClick; a true result marks the long click as consumed for the Android view
 * system.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import android.view.View;

import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final ActionModeCallbackListener listener;
    public final ItemViewHolder holder;

    public ItemLongClickListener(ItemViewHolder itemViewHolder, ActionModeCallbackListener actionModeCallbackListener) {
        this.listener = actionModeCallbackListener;
        this.holder = itemViewHolder;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        // False when the callback listener is null or the row has no adapter position.
        return this.holder.onItemLongClick(this.listener, view);
    }
}
