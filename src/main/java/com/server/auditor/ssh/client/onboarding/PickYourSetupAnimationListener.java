/*
 * Animator callback that passes each ValueAnimator frame, together with the screen it was built
 * with, to WelcomePickYourSetupScreen.onSetupAnimationUpdate.
 */
package com.server.auditor.ssh.client.onboarding;

import android.animation.ValueAnimator;

public final class PickYourSetupAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final WelcomePickYourSetupScreen screen;

    public PickYourSetupAnimationListener(WelcomePickYourSetupScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        WelcomePickYourSetupScreen.onSetupAnimationUpdate(screen, valueAnimator);
    }
}
