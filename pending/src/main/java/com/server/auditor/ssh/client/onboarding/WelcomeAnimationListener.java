package com.server.auditor.ssh.client.onboarding;

import android.animation.ValueAnimator;

import androidx.viewpager2.widget.ViewPager2;

import z.n0.d.e0_2;

/**
 * Captures the target and pager when it is created. On every animator frame it hands both,
 * unchanged, to the welcome screen's static handler.
 */
public final class WelcomeAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final e0_2 target;

    public final ViewPager2 viewPager;

    public WelcomeAnimationListener(e0_2 target, ViewPager2 viewPager) {
        this.target = target;
        this.viewPager = viewPager;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        WelcomeScreen.onWelcomeAnimationUpdate(target, viewPager, valueAnimator);
    }
}
