/*
 * Links the clickable area of a group row to the row's click handling. GroupItemViewHolder creates
 * one of these listeners per holder when it is constructed.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import android.view.View;

import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;

/**
 * Forwards each click to GroupItemViewHolder.dispatchClick with the holder and listener captured at
 * construction.
 */
public final class GroupItemClickListener implements View.OnClickListener {

    /**
     * Both fields are final and public and are set once, so the same holder and listener serve
     * every click.
     */
    public final GroupItemViewHolder owner;
    public final ActionModeCallbackListener listener;

    public GroupItemClickListener(GroupItemViewHolder groupItemViewHolder, ActionModeCallbackListener actionModeCallbackListener) {
        this.owner = groupItemViewHolder;
        this.listener = actionModeCallbackListener;
    }

    @Override
    public final void onClick(View view) {
        GroupItemViewHolder.dispatchClick(this.owner, this.listener, view);
    }
}
