/*
 * Forwards each view click to DisableTwoFactorAuth.onBackClick with the screen instance captured
 * at construction and the clicked view.
 */
package com.server.auditor.ssh.client.navigation.totp;

import android.view.View;

public final class DisableTwoFactorAuthBackClickListener implements View.OnClickListener {
    public final DisableTwoFactorAuth disableTwoFactorAuth;

    public DisableTwoFactorAuthBackClickListener(DisableTwoFactorAuth disableTwoFactorAuth) {
        this.disableTwoFactorAuth = disableTwoFactorAuth;
    }

    @Override
    public final void onClick(View view) {
        DisableTwoFactorAuth.onBackClick(this.disableTwoFactorAuth, view);
    }
}
