/*
 * Click handler for the swivel check view of a SwivelItemViewHolder row. It keeps the holder, the
 * interaction listener and the row view from construction, and sends each click to
 * SwivelItemViewHolder.dispatchSwivelClick.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import android.view.View;

import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;

public final class ClickListener implements View.OnClickListener {

    public final SwivelItemViewHolder holder;
    public final ActionModeCallbackListener listener;
    public final View itemView;

    public ClickListener(SwivelItemViewHolder holder, ActionModeCallbackListener listener, View itemView) {
        this.holder = holder;
        this.listener = listener;
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View view) {
        SwivelItemViewHolder.dispatchSwivelClick(holder, listener, itemView, view);
    }
}
