/*
 * Animator update listener that, on every frame, passes its DashRectangleView and the animator to
 * DashRectangleView's static onFirstAnimationUpdate handler.
 */
package com.server.auditor.ssh.client.widget;

import android.animation.ValueAnimator;

public final class DashRectangleFirstListener implements ValueAnimator.AnimatorUpdateListener {
    public final DashRectangleView view;

    public DashRectangleFirstListener(DashRectangleView view) {
        this.view = view;
    }

    public final void onAnimationUpdate(ValueAnimator animator) {
        DashRectangleView.onFirstAnimationUpdate(view, animator);
    }
}
