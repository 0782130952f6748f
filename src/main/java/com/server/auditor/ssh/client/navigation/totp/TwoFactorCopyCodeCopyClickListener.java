/*
 * Forwards each view click to TwoFactorCopyCode.onCopyClick with the screen instance captured at
 * construction and the clicked view.
 */
package com.server.auditor.ssh.client.navigation.totp;

import android.view.View;

public final class TwoFactorCopyCodeCopyClickListener implements View.OnClickListener {
    public final TwoFactorCopyCode twoFactorCopyCode;

    public TwoFactorCopyCodeCopyClickListener(TwoFactorCopyCode twoFactorCopyCode) {
        this.twoFactorCopyCode = twoFactorCopyCode;
    }

    @Override
    public final void onClick(View view) {
        TwoFactorCopyCode.onCopyClick(this.twoFactorCopyCode, view);
    }
}
