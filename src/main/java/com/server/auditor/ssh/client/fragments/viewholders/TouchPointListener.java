/*
 * Touch listener that keeps one Point and passes it, with each view and MotionEvent, to
 * SwivelItemViewHolder.dispatchTouch.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

public final class TouchPointListener implements View.OnTouchListener {
    public final Point point;

    public TouchPointListener(Point point) {
        this.point = point;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // A true result tells the Android view system that the touch was consumed.
        return SwivelItemViewHolder.dispatchTouch(this.point, view, motionEvent);
    }
}
