/*
 * Turns the raw touch events of a view into single-tap, double-tap, long-press and four-way swipe
 * callbacks, each an empty public hook that a subclass can override. The constructor builds a
 * GestureDetector wired to the inner SwipeGestureListener. onTouch passes every event to that
 * detector. The detector calls the inner listener, which sorts the gesture and calls the matching
 * hook on the enclosing instance.
 */
package com.server.auditor.ssh.client.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class GestureTouchListener implements View.OnTouchListener {
    private final GestureDetector gestureDetector;
    public static final Companion Companion = new Companion(null);
    /**
     * Minimum swipe distance, compared with the pixel difference between the down and up events.
     */
    private static final int SWIPE_THRESHOLD = 100;
    /**
     * Minimum fling speed, compared with the velocity the detector reports in pixels per second.
     */
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    private final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        public SwipeGestureListener() {
        }

        @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
        public boolean onDoubleTap(MotionEvent e) {
            GestureTouchListener.this.onDoubleTapped();
            // The hook runs first, and the inherited result decides what the detector reports.
            return super.onDoubleTap(e);
        }

        @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
        public boolean onDown(MotionEvent e) {
            // Returning true claims the down event, so onTouch returns true for it and the view
            // keeps receiving the rest of the gesture; without it, fling and tap callbacks would
            // not arrive.
            return true;
        }

        @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The starting event can be null when the detector has no recorded down event, and
            // then no swipe is reported.
            if (e1 == null) {
                return false;
            }
            Intrinsics.checkNotNullParameter(e2, "e2");
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // The axis with the larger movement wins, and only that axis is tested against the
                // thresholds. For example, diffX = 150, diffY = -40 and velocityX = 300 gives
                // onSwipeRight. With diffX = 80 nothing fires, even if the vertical values would
                // pass.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0.0f) {
                            GestureTouchListener.this.onSwipeRight();
                        } else {
                            GestureTouchListener.this.onSwipeLeft();
                        }
                    }
                } else if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffY > 0.0f) {
                        GestureTouchListener.this.onSwipeDown();
                    } else {
                        GestureTouchListener.this.onSwipeUp();
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // Even when a swipe hook ran, the fling is reported as not consumed.
            return false;
        }

        @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
        public void onLongPress(MotionEvent e) {
            GestureTouchListener.this.onLongPressed();
            super.onLongPress(e);
        }

        @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
        public boolean onSingleTapUp(MotionEvent e) {
            GestureTouchListener.this.onSingleTap();
            return super.onSingleTapUp(e);
        }
    }

    public GestureTouchListener(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.gestureDetector = new GestureDetector(context, new SwipeGestureListener());
    }

    public void onDoubleTapped() {
    }

    public void onLongPressed() {
    }

    public void onSingleTap() {
    }

    public void onSwipeDown() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }

    public void onSwipeUp() {
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The detector's answer becomes the view's answer about whether the touch was consumed.
        return this.gestureDetector.onTouchEvent(motionEvent);
    }
}
