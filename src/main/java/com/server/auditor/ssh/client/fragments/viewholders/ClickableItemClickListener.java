/*
 * A click listener that keeps the ClickableItemViewHolder and ActionModeCallbackListener it was
 * built with. On every click it passes both, plus the clicked view, to
 * ClickableItemViewHolder.dispatchItemClick.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import android.view.View;

import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;

public final class ClickableItemClickListener implements View.OnClickListener {

    /**
     * Both fields are final and set once, so one listener serves the same holder and callback for
     * its whole life.
     */
    public final ClickableItemViewHolder owner;
    public final ActionModeCallbackListener listener;

    public ClickableItemClickListener(ClickableItemViewHolder clickableItemViewHolder, ActionModeCallbackListener actionModeCallbackListener) {
        this.owner = clickableItemViewHolder;
        this.listener = actionModeCallbackListener;
    }

    @Override
    public final void onClick(View view) {
        ClickableItemViewHolder.dispatchItemClick(this.owner, this.listener, view);
    }
}
