/*
 * Animator update listener that, on every frame, passes its DashRingView and the animator to
 * DashRingView's static onDashPhaseUpdate handler.
 */
package com.server.auditor.ssh.client.widget;

import android.animation.ValueAnimator;

public final class DashRingSecondListener implements ValueAnimator.AnimatorUpdateListener {
    public final DashRingView view;

    public DashRingSecondListener(DashRingView view) {
        this.view = view;
    }

    public final void onAnimationUpdate(ValueAnimator animator) {
        DashRingView.onDashPhaseUpdate(view, animator);
    }
}
