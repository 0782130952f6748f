/*
 * Forwards each view click to TwoFactorCopyCode.onBackClick with the screen instance captured at
 * construction and the clicked view.
 */
package com.server.auditor.ssh.client.navigation.totp;

import android.view.View;

public final class TwoFactorCopyCodeBackClickListener implements View.OnClickListener {
    public final TwoFactorCopyCode twoFactorCopyCode;

    public TwoFactorCopyCodeBackClickListener(TwoFactorCopyCode twoFactorCopyCode) {
        this.twoFactorCopyCode = twoFactorCopyCode;
    }

    @Override
    public final void onClick(View view) {
        TwoFactorCopyCode.onBackClick(this.twoFactorCopyCode, view);
    }
}
