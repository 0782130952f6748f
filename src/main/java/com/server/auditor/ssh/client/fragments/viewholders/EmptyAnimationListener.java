/*
 * Shared stateless ItemClickListener that HostGroupHeaderViewHolder passes with header clicks. Its
 * calls end in an empty method, so onAnimation has no visible effect.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener;

public final class EmptyAnimationListener implements ItemClickListener {
    public static final EmptyAnimationListener INSTANCE = new EmptyAnimationListener();

    private EmptyAnimationListener() {
    }

    @Override // com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener
    public final void onAnimation(boolean checked, long duration) {
        // Leads through skipAnimation to ignoreAnimation, which does nothing.
        HostGroupHeaderViewHolder.skipAnimation(checked, duration);
    }
}
