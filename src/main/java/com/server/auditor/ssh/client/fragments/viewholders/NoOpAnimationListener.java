/*
 * Shared stateless ItemClickListener that HostGroupViewHolder passes with group clicks; its calls
 * go through skipGroupAnimation to an empty method, so onAnimation has no effect.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener;

public final class NoOpAnimationListener implements ItemClickListener {
    public static final NoOpAnimationListener INSTANCE = new NoOpAnimationListener();

    /**
     * Private so that INSTANCE is the only object.
     */
    private NoOpAnimationListener() {
    }

    @Override // com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener
    public final void onAnimation(boolean checked, long duration) {
        HostGroupViewHolder.skipGroupAnimation(checked, duration);
    }
}
