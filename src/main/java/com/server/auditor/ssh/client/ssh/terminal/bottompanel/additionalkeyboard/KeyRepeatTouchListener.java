/*
 * Turns touch events on key views into tap, long-press and auto-repeat callbacks for subclasses. A
 * three-state machine shared between onTouch and a delayed Runnable on a Handler decides which
 * callbacks fire. A quick tap calls onRelease and then onAction on ACTION_UP. Holding for 500 ms
 * calls onPress, and for repeatable keys it then calls onAction every repeatDelay ms until up or
 * cancel. Only views tagged with a KeyViewTag are handled.
 */
package com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

abstract class KeyRepeatTouchListener implements View.OnTouchListener {

    private enum TouchState {
        Idle,
        Pressed,
        Repeating
    }

    private TouchState state = TouchState.Idle;
    private long repeatDelay;
    /**
     * A Handler built with no Looper binds to the current thread's looper, so the listener must be
     * created on a looper thread such as the UI thread.
     */
    private Handler handler = new Handler();
    private Runnable pendingRunnable;

    KeyRepeatTouchListener(long repeatDelay) {
        this.repeatDelay = repeatDelay;
    }

    abstract void onAction(View view, KeyViewTag info);

    abstract void onPress(String key);

    abstract void onRelease(String key);

    @Override
    public final boolean onTouch(final View view, MotionEvent motionEvent) {
        if (view.getTag() instanceof KeyViewTag) {
            final KeyViewTag info = (KeyViewTag) view.getTag();

            // A DOWN is accepted only from Idle; a second DOWN while Pressed or Repeating falls
            // through and returns false.
            if (state == TouchState.Idle && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                state = TouchState.Pressed;
                view.setPressed(true);
                if (pendingRunnable != null)
                    handler.removeCallbacks(pendingRunnable);

                // A negative position still shows the key pressed and consumes the touch, but it
                // schedules no long press, so UP later fires onRelease and onAction from Pressed.
                if (info.position < 0) {
                    return true;
                }

                // after a long press, keep firing the action until release unless the key must not repeat
                pendingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (state == TouchState.Pressed || state == TouchState.Repeating) {
                            if (state == TouchState.Pressed) {
                                onPress(info.key);
                            }
                            // Going Idle first means a held non-repeatable key fires only onPress:
                            // at UP the state is Idle, so neither onRelease nor onAction runs.
                            state = TouchState.Idle;
                            pendingRunnable = null;
                            if (Arrays.asList(KeyGroups.NON_REPEATABLE_KEYS).contains(info.key)) {
                                return;
                            }
                            // The first repeat fires at once, at 500 ms. Repeating also keeps the
                            // UP branch from firing onRelease or an extra onAction.
                            state = TouchState.Repeating;
                            onAction(view, info);
                            // pendingRunnable was cleared above, so UP and CANCEL cannot remove
                            // this repost; the loop stops only because they set state to Idle and
                            // the check at the top then fails.
                            handler.postDelayed(this, repeatDelay);
                        }
                    }
                };
                handler.postDelayed(pendingRunnable, 500);
                return true;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (pendingRunnable != null)
                    handler.removeCallbacks(pendingRunnable);
                pendingRunnable = null;
                if (state == TouchState.Pressed) {
                    onRelease(info.key);
                    onAction(view, info);
                }
                state = TouchState.Idle;
                view.setPressed(false);
                return true;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                state = TouchState.Idle;
                if (pendingRunnable != null)
                    handler.removeCallbacks(pendingRunnable);
                pendingRunnable = null;
                view.setPressed(false);
            }
        }
        // MOVE events, CANCEL and untagged views all report the event as not consumed.
        return false;
    }

}
