/*
 * Animator update listener that, on every frame, passes its NotificationDotDrawable and the
 * animator to the drawable's static onAlphaUpdate handler.
 */
package com.server.auditor.ssh.client.widget;

import android.animation.ValueAnimator;

public final class ThemeAnimFirstListener implements ValueAnimator.AnimatorUpdateListener {
    public final NotificationDotDrawable owner;

    public ThemeAnimFirstListener(NotificationDotDrawable owner) {
        this.owner = owner;
    }

    public final void onAnimationUpdate(ValueAnimator animator) {
        NotificationDotDrawable.onAlphaUpdate(owner, animator);
    }
}
