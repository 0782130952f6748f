package com.server.auditor.ssh.client.widget;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A bar showing how far a connection got: each step it takes fills the bar further, and its
 * outcome turns the bar green (filled to the end) or red. Both changes are animated.
 */
public final class ConnectionProgressView extends ProgressBar {
    /** The kinds of step a connection takes: identity, key, password, keyboard-interactive, fingerprint. */
    public static final int STEP_COUNT = 5;
    private static final int STEP_SIZE = 100;
    private static final long ANIMATION_MILLIS = 300;
    private static final int PROGRESS_COLOR = Color.rgb(0x2F, 0x80, 0xED);
    private static final int SUCCESS_COLOR = Color.rgb(0x27, 0xAE, 0x60);
    private static final int FAILURE_COLOR = Color.rgb(0xEB, 0x57, 0x57);

    private int steps;
    private int color = PROGRESS_COLOR;
    private int startProgress;

    public ConnectionProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(false);
        setMax(STEP_COUNT * STEP_SIZE);
        reset();
    }

    /** No step done yet, in the progress colour. */
    public void reset() {
        steps = 0;
        setProgress(0);
        setColor(PROGRESS_COLOR);
    }

    public void addStep() {
        int fromStep = steps;
        steps = Math.min(steps + 1, STEP_COUNT);
        play(new ConnectionProgressFirstListener(fromStep, steps, STEP_SIZE, this));
    }

    public void finish(boolean success) {
        if (success) {
            steps = STEP_COUNT;
        }
        play(new ConnectionProgressSecondListener(color, success ? SUCCESS_COLOR : FAILURE_COLOR, steps * STEP_SIZE, this));
    }

    private void play(ValueAnimator.AnimatorUpdateListener listener) {
        startProgress = getProgress();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIMATION_MILLIS);
        animator.addUpdateListener(listener);
        animator.start();
    }

    private void setColor(int color) {
        this.color = color;
        setProgressTintList(ColorStateList.valueOf(color));
    }

    /** Fills the bar from the first step to the second, stepSize of progress a step. */
    static void onFirstAnimationUpdate(int fromStep, int toStep, int stepSize, ConnectionProgressView view, ValueAnimator animator) {
        view.setProgress(Math.round((fromStep + (toStep - fromStep) * animator.getAnimatedFraction()) * stepSize));
    }

    /** Turns the bar from the first colour to the second while it fills to toProgress. */
    static void onSecondAnimationUpdate(int fromColor, int toColor, int toProgress, ConnectionProgressView view, ValueAnimator animator) {
        float fraction = animator.getAnimatedFraction();
        view.setColor((Integer) new ArgbEvaluator().evaluate(fraction, fromColor, toColor));
        view.setProgress(Math.round(view.startProgress + (toProgress - view.startProgress) * fraction));
    }
}
