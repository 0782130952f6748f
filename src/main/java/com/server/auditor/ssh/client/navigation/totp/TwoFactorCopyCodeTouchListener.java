/*
 * Forwards touch events to TwoFactorCopyCode.onCodeTouch and returns its boolean, which tells the
 * view system whether the touch was consumed.
 */
package com.server.auditor.ssh.client.navigation.totp;

import android.view.MotionEvent;
import android.view.View;

public final class TwoFactorCopyCodeTouchListener implements View.OnTouchListener {
    public final TwoFactorCopyCode twoFactorCopyCode;

    public TwoFactorCopyCodeTouchListener(TwoFactorCopyCode twoFactorCopyCode) {
        this.twoFactorCopyCode = twoFactorCopyCode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return TwoFactorCopyCode.onCodeTouch(this.twoFactorCopyCode, view, motionEvent);
    }
}
