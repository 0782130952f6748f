/*
 * Animator update listener that, on every frame, passes its DashRectangleView and the animator to
 * DashRectangleView's static onSecondAnimationUpdate handler.
 */
package com.server.auditor.ssh.client.widget;

import android.animation.ValueAnimator;

public final class DashRectangleSecondListener implements ValueAnimator.AnimatorUpdateListener {
    public final DashRectangleView view;

    public DashRectangleSecondListener(DashRectangleView view) {
        this.view = view;
    }

    public final void onAnimationUpdate(ValueAnimator animator) {
        DashRectangleView.onSecondAnimationUpdate(view, animator);
    }
}
