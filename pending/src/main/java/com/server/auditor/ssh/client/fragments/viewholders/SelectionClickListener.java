/*
 * Click listener that keeps an ActionViewHolder and an ActionModeCallbackListener. On each click
 * it passes both, with the clicked view, to the static ActionViewHolder.handleClick.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import android.view.View;

import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;

public final class SelectionClickListener implements View.OnClickListener {
    public final ActionModeCallbackListener listener;
    public final ActionViewHolder holder;

    public SelectionClickListener(ActionViewHolder actionViewHolder, ActionModeCallbackListener actionModeCallbackListener) {
        this.listener = actionModeCallbackListener;
        this.holder = actionViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The holder and listener are fixed when the listener is built, so each click acts on the
        // same pair.
        ActionViewHolder.handleClick(this.holder, this.listener, view);
    }
}
