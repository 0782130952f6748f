/*
 * Animator update listener that, on every frame, passes its DashRingView and the animator to
 * DashRingView's static onDashPortionUpdate handler.
 */
package com.server.auditor.ssh.client.widget;

import android.animation.ValueAnimator;

public final class DashRingFirstListener implements ValueAnimator.AnimatorUpdateListener {
    public final DashRingView view;

    public DashRingFirstListener(DashRingView view) {
        this.view = view;
    }

    public final void onAnimationUpdate(ValueAnimator animator) {
        DashRingView.onDashPortionUpdate(view, animator);
    }
}
