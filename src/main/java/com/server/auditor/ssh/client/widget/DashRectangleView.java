/*
 * Draws a rounded-rectangle outline whose stroke shows progress. onSizeChanged builds the path and
 * measures its length, and onDraw turns either the progress or the moving phase into a dash
 * pattern over that length. Two animators drive the state: spinAnimator moves the dash phase while
 * indeterminate, and finishAnimator runs progress up to 1, after which finishing is cleared and
 * the listener is called. The static update methods write the phase or the progress onto the view
 * and redraw it.
 */
package com.server.auditor.ssh.client.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Progress drawn along the border of a rounded rectangle: a share of the border (setProgress), or running
 * dashes while indeterminate. finishProgress fills the border, then reports to the finished listener.
 */
public final class DashRectangleView extends View {
    /**
     * In indeterminate mode the border is split into this many equal parts, each half dash and
     * half gap, so 8 dashes show.
     */
    private static final int SEGMENTS = 8;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final ValueAnimator spinAnimator = ValueAnimator.ofFloat(0f, 1f);
    private final ValueAnimator finishAnimator = ValueAnimator.ofFloat(0f, 1f);
    /**
     * Border length in pixels. It stays zero until the first size change, and onDraw draws nothing
     * while it is zero.
     */
    private float length;
    /**
     * Dash offset along the border in pixels; only indeterminate mode reads it.
     */
    private float phase;
    /**
     * Share of the border drawn, from 0 to 1; nothing clamps it.
     */
    private float progress;
    private boolean indeterminate;
    private boolean finishing;
    private Function0<Unit> onProgressFinished;

    public DashRectangleView(Context context) {
        this(context, null);
    }

    public DashRectangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // 4 density-independent pixels, converted to pixels.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        spinAnimator.setInterpolator(new LinearInterpolator());
        spinAnimator.setDuration(1000);
        spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        spinAnimator.addUpdateListener(new DashRectangleFirstListener(this));
        finishAnimator.setDuration(300);
        finishAnimator.addUpdateListener(new DashRectangleSecondListener(this));
        // finishing is cleared before the listener runs, so the listener already sees isFinishing
        // return false.
        finishAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finishing = false;
                if (onProgressFinished != null) {
                    onProgressFinished.invoke();
                }
            }
        });
    }

    public static void onFirstAnimationUpdate(DashRectangleView view, ValueAnimator animator) {
        // The animated value runs from 0 to 1, so the phase sweeps one full border length per
        // second. The border holds a whole number of dash cycles, so the restart at 0 looks
        // seamless.
        view.phase = (Float) animator.getAnimatedValue() * view.length;
        view.invalidate();
    }

    public static void onSecondAnimationUpdate(DashRectangleView view, ValueAnimator animator) {
        view.progress = (Float) animator.getAnimatedValue();
        view.invalidate();
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setProgress(float progress) {
        setIndeterminate(false);
        this.progress = progress;
        invalidate();
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        if (indeterminate) {
            spinAnimator.start();
        } else {
            spinAnimator.cancel();
        }
        invalidate();
    }

    public boolean isIndeterminate() {
        return indeterminate;
    }

    public boolean isFinishing() {
        return finishing;
    }

    public void setOnProgressFinishedListener(Function0<Unit> listener) {
        onProgressFinished = listener;
    }

    public void finishProgress() {
        // Stops the spin first, so an indeterminate view fills from whatever progress it last
        // held.
        setIndeterminate(false);
        finishing = true;
        // Example: at progress 0.4 the animation runs from 0.4 to 1 over 300 ms.
        finishAnimator.setFloatValues(progress, 1f);
        finishAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow cancels the spin, so a view that is still indeterminate restarts it
        // when attached again.
        if (indeterminate && !spinAnimator.isStarted()) {
            spinAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        spinAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The stroke is centred on the path, so an inset of half its width keeps the stroke inside
        // the view's bounds.
        float inset = paint.getStrokeWidth() / 2;
        rect.set(inset, inset, w - inset, h - inset);
        // Example: a 200 by 80 view gets a corner radius of 10.
        float radius = Math.min(w, h) / 8f;
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // forceClosed true also measures the closing segment, so length covers the whole border.
        length = new PathMeasure(path, true).getLength();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (length == 0) {
            return;
        }
        if (indeterminate) {
            float segment = length / SEGMENTS;
            paint.setPathEffect(new DashPathEffect(new float[]{segment / 2, segment / 2}, phase));
        } else {
            // One dash the length of the drawn share, followed by a gap the length of the whole
            // border, so only the first stretch from the path's start appears. Example: a 400
            // pixel border at progress 0.25 draws 100 pixels.
            paint.setPathEffect(new DashPathEffect(new float[]{length * progress, length}, 0));
        }
        canvas.drawPath(path, paint);
    }
}
