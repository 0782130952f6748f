/*
 * Forwards each view click to DisableTwoFactorAuth.onConfirmClick with the screen instance
 * captured at construction and the clicked view.
 */
package com.server.auditor.ssh.client.navigation.totp;

import android.view.View;

public final class DisableTwoFactorAuthConfirmClickListener implements View.OnClickListener {
    public final DisableTwoFactorAuth disableTwoFactorAuth;

    public DisableTwoFactorAuthConfirmClickListener(DisableTwoFactorAuth disableTwoFactorAuth) {
        this.disableTwoFactorAuth = disableTwoFactorAuth;
    }

    @Override
    public final void onClick(View view) {
        DisableTwoFactorAuth.onConfirmClick(this.disableTwoFactorAuth, view);
    }
}
