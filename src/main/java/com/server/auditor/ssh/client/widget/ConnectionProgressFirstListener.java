/*
 * Animator update listener that stores three ints and a ConnectionProgressView when created. On
 * every frame it passes them, together with the animator, to
 * ConnectionProgressView.onFirstAnimationUpdate.
 */
package com.server.auditor.ssh.client.widget;

import android.animation.ValueAnimator;

public final class ConnectionProgressFirstListener implements ValueAnimator.AnimatorUpdateListener {
    public final int firstValue;
    public final int secondValue;
    public final int thirdValue;
    public final ConnectionProgressView progressView;

    public ConnectionProgressFirstListener(int firstValue, int secondValue, int thirdValue, ConnectionProgressView progressView) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.progressView = progressView;
    }

    /**
     * Only the animator's state changes between frames; the three values stay fixed for this
     * instance.
     */
    public final void onAnimationUpdate(ValueAnimator animator) {
        ConnectionProgressView.onFirstAnimationUpdate(firstValue, secondValue, thirdValue, progressView, animator);
    }
}
