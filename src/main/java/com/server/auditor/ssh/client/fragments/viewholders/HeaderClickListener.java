/*
 * Click listener that HostGroupHeaderViewHolder puts on its clickable_layout. Each click passes
 * the holder, the callback listener and the view to handleHeaderClickStatic, which reports the
 * header's adapter position with a listener that does nothing.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import android.view.View;

import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;

public final class HeaderClickListener implements View.OnClickListener {
    public final ActionModeCallbackListener listener;
    public final HostGroupHeaderViewHolder holder;

    public HeaderClickListener(HostGroupHeaderViewHolder hostGroupHeaderViewHolder, ActionModeCallbackListener actionModeCallbackListener) {
        this.listener = actionModeCallbackListener;
        this.holder = hostGroupHeaderViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // This goes through a public static wrapper because the real handler is private.
        HostGroupHeaderViewHolder.handleHeaderClickStatic(this.holder, this.listener, view);
    }
}
