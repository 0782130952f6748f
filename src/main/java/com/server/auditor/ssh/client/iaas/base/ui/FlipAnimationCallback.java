/*
 * Animates one row between its front view and back view when its selection changes. Each call
 * builds a FlipAnimation with the given duration, reverses it when the row becomes unselected, and
 * starts it on the front view's parent so both views turn together.
 */
package com.server.auditor.ssh.client.iaas.base.ui;

import android.view.View;
import android.view.ViewGroup;

import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener;
import com.server.auditor.ssh.client.utils.animation.FlipAnimation;

public final class FlipAnimationCallback implements ItemClickListener {

    public final View frontView;
    public final View backView;

    public FlipAnimationCallback(View frontView, View backView) {
        this.frontView = frontView;
        this.backView = backView;
    }

    @Override
    public final void onAnimation(boolean isSelected, long duration) {
        FlipAnimation flipAnimation = new FlipAnimation(this.frontView, this.backView);
        flipAnimation.setDuration(duration);
        if (!isSelected) {
            flipAnimation.reverse();
        }
        ((ViewGroup) this.frontView.getParent()).startAnimation(flipAnimation);
    }
}
