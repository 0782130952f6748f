/*
 * Forwards each view click to TwoFactorCopyCode.onHelpClick with the screen instance captured at
 * construction and the clicked view.
 */
package com.server.auditor.ssh.client.navigation.totp;

import android.view.View;

public final class TwoFactorCopyCodeHelpClickListener implements View.OnClickListener {
    public final TwoFactorCopyCode twoFactorCopyCode;

    public TwoFactorCopyCodeHelpClickListener(TwoFactorCopyCode twoFactorCopyCode) {
        this.twoFactorCopyCode = twoFactorCopyCode;
    }

    @Override
    public final void onClick(View view) {
        TwoFactorCopyCode.onHelpClick(this.twoFactorCopyCode, view);
    }
}
