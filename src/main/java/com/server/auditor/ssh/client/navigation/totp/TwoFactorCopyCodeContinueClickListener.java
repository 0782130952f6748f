/*
 * Forwards each view click to TwoFactorCopyCode.onContinueClick with the screen instance captured
 * at construction and the clicked view.
 */
package com.server.auditor.ssh.client.navigation.totp;

import android.view.View;

public final class TwoFactorCopyCodeContinueClickListener implements View.OnClickListener {
    public final TwoFactorCopyCode twoFactorCopyCode;

    public TwoFactorCopyCodeContinueClickListener(TwoFactorCopyCode twoFactorCopyCode) {
        this.twoFactorCopyCode = twoFactorCopyCode;
    }

    @Override
    public final void onClick(View view) {
        TwoFactorCopyCode.onContinueClick(this.twoFactorCopyCode, view);
    }
}
