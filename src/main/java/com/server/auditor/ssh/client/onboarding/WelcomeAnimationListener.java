/*
 * Animator callback that passes each frame, together with the ViewPager2 and the shared int
 * target, to WelcomeScreen.onWelcomeAnimationUpdate.
 */
package com.server.auditor.ssh.client.onboarding;

import android.animation.ValueAnimator;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.internal.Ref;

public final class WelcomeAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Kotlin IntRef is a mutable box, so any change made through it is seen by every holder of the
     * same reference across frames.
     */
    public final Ref.IntRef target;

    public final ViewPager2 viewPager;

    public WelcomeAnimationListener(Ref.IntRef target, ViewPager2 viewPager) {
        this.target = target;
        this.viewPager = viewPager;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        WelcomeScreen.onWelcomeAnimationUpdate(target, viewPager, valueAnimator);
    }
}
