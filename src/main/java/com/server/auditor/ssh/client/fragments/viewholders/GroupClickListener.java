/*
 * Click listener that HostGroupViewHolder puts on its clickable_layout. Each click passes the
 * holder, the callback listener and the view to the static onGroupClick, which reports the row's
 * adapter position.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import android.view.View;

import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;

public final class GroupClickListener implements View.OnClickListener {
    public final ActionModeCallbackListener listener;
    public final HostGroupViewHolder holder;

    public GroupClickListener(HostGroupViewHolder hostGroupViewHolder, ActionModeCallbackListener actionModeCallbackListener) {
        this.listener = actionModeCallbackListener;
        this.holder = hostGroupViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The static wrapper lets this separate class reach the holder's private handler.
        HostGroupViewHolder.onGroupClick(this.holder, this.listener, view);
    }
}
