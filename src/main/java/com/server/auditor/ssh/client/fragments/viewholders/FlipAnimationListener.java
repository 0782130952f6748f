/*
 * ItemClickListener that ItemViewHolder.createFlipListener builds for each click. It keeps the
 * holder and the two views to swap, and when the callback fires it turns the checked flag and
 * duration into a flip animation on that holder.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import android.view.View;

import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener;

public final class FlipAnimationListener implements ItemClickListener {
    public final View firstView;
    public final View secondView;
    public final ItemViewHolder holder;

    public FlipAnimationListener(ItemViewHolder holder, View firstView, View secondView) {
        this.firstView = firstView;
        this.secondView = secondView;
        this.holder = holder;
    }

    @Override // com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener
    public final void onAnimation(boolean checked, long duration) {
        // Here the first view is the icon and the second is the checker, as createFlipListener
        // passes them.
        this.holder.animateFlip(this.firstView, this.secondView, checked, duration);
    }
}
