package com.server.auditor.ssh.client.fragments.viewholders;

import android.view.View;

import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;

/**
 * Forwards each click to GroupViewHolder2.dispatchClick with the holder and listener captured at
 * construction.
 */
public final class GroupItemClickListener implements View.OnClickListener {

    public final GroupViewHolder2 owner;
    public final ActionModeCallbackListener listener;

    public GroupItemClickListener(GroupViewHolder2 groupViewHolder2, ActionModeCallbackListener actionModeCallbackListener) {
        this.owner = groupViewHolder2;
        this.listener = actionModeCallbackListener;
    }

    @Override
    public final void onClick(View view) {
        GroupViewHolder2.dispatchClick(this.owner, this.listener, view);
    }
}
