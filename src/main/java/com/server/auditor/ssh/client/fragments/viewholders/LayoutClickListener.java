/*
 * Click handler for the clickable area of a DraggableItemViewHolder row; it keeps the holder and
 * the interaction listener, and passes each click, with the clicked view, to
 * DraggableItemViewHolder.dispatchItemClick.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import android.view.View;

import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;

public final class LayoutClickListener implements View.OnClickListener {

    public final DraggableItemViewHolder holder;
    public final ActionModeCallbackListener listener;

    public LayoutClickListener(DraggableItemViewHolder holder, ActionModeCallbackListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        DraggableItemViewHolder.dispatchItemClick(holder, listener, view);
    }
}
