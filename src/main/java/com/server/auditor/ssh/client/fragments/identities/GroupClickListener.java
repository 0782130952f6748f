/*
 * Click listener created for a multikey view holder together with an action-mode listener. On a
 * click, it calls the holder's onActionClicked with that listener and the view, so the holder
 * decides what the click means.
 */
package com.server.auditor.ssh.client.fragments.identities;

import android.view.View;

import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;

public final class GroupClickListener implements View.OnClickListener {

    public final IdentityListAdapter.MultikeyViewHolder viewHolder;

    public final ActionModeCallbackListener listener;

    public GroupClickListener(IdentityListAdapter.MultikeyViewHolder holder, ActionModeCallbackListener actionModeCallbackListener) {
        this.viewHolder = holder;
        this.listener = actionModeCallbackListener;
    }

    @Override
    public final void onClick(View view) {
        this.viewHolder.onActionClicked(this.listener, view);
    }
}
