/*
 * Passes every frame update of a ValueAnimator straight to the onAnimatorUpdate method of the
 * BackStackListener captured at construction.
 */
package com.server.auditor.ssh.client.navigation;

import android.animation.ValueAnimator;

public final class SshNavigationDrawerAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final SshNavigationDrawerActivity.BackStackListener listener;

    public SshNavigationDrawerAnimationListener(SshNavigationDrawerActivity.BackStackListener backStackListener) {
        this.listener = backStackListener;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.listener.onAnimatorUpdate(valueAnimator);
    }
}
