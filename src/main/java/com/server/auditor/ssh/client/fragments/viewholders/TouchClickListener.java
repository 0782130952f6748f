/*
 * Click listener tied to one SwivelItemViewHolder, one callback listener and one target view. Each
 * click passes all three, with the view that was clicked, to the static
 * SwivelItemViewHolder.dispatchItemClick.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import android.view.View;

import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;

public final class TouchClickListener implements View.OnClickListener {
    public final ActionModeCallbackListener listener;
    public final SwivelItemViewHolder holder;
    /**
     * The view fixed at construction; it can differ from the view passed to onClick.
     */
    public final View targetView;

    public TouchClickListener(SwivelItemViewHolder swivelItemViewHolder, ActionModeCallbackListener actionModeCallbackListener, View view) {
        this.listener = actionModeCallbackListener;
        this.holder = swivelItemViewHolder;
        this.targetView = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SwivelItemViewHolder.dispatchItemClick(this.holder, this.listener, this.targetView, view);
    }
}
