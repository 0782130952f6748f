/*
 * ItemClickListener that keeps one view; each onAnimation call passes that view, the checked flag
 * and the duration to SwivelItemViewHolder.dispatchCheckedThird.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import android.view.View;

import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener;

public final class ViewAnimationListener implements ItemClickListener {
    /**
     * The view every forwarded animation call targets.
     */
    public final View view;

    public ViewAnimationListener(View view) {
        this.view = view;
    }

    @Override // com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener
    public final void onAnimation(boolean checked, long duration) {
        SwivelItemViewHolder.dispatchCheckedThird(this.view, checked, duration);
    }
}
