/*
 * A click listener that stores a ButtonItemViewHolder and an ActionModeCallbackListener. On every
 * click it passes both, with the clicked view, to ButtonItemViewHolder.onItemClick.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import android.view.View;

import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;

public final class FeatureClickListener implements View.OnClickListener {

    /**
     * Both fields are set once at construction, and the listener keeps no other state between
     * clicks.
     */
    public final ButtonItemViewHolder owner;
    public final ActionModeCallbackListener listener;

    public FeatureClickListener(ButtonItemViewHolder buttonItemViewHolder, ActionModeCallbackListener actionModeCallbackListener) {
        this.owner = buttonItemViewHolder;
        this.listener = actionModeCallbackListener;
    }

    @Override
    public final void onClick(View view) {
        ButtonItemViewHolder.onItemClick(this.owner, this.listener, view);
    }
}
