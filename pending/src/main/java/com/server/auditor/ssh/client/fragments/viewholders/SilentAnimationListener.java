/*
 * Stateless ItemClickListener used through its single shared INSTANCE; every onAnimation call is
 * handed to the static ActionViewHolder.dispatchSelection.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener;

public final class SilentAnimationListener implements ItemClickListener {
    public static final SilentAnimationListener INSTANCE = new SilentAnimationListener();

    /**
     * The private constructor leaves INSTANCE as the only object of this class.
     */
    private SilentAnimationListener() {
    }

    @Override // com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener
    public final void onAnimation(boolean checked, long duration) {
        // The checked flag and duration go through to dispatchSelection without change.
        ActionViewHolder.dispatchSelection(checked, duration);
    }
}
