/*
 * Forwards each view click to EnableTwoFactorAuth.onBackClick with the screen instance captured at
 * construction and the clicked view.
 */
package com.server.auditor.ssh.client.navigation.totp;

import android.view.View;

public final class EnableTwoFactorAuthBackClickListener implements View.OnClickListener {
    public final EnableTwoFactorAuth enableTwoFactorAuth;

    public EnableTwoFactorAuthBackClickListener(EnableTwoFactorAuth enableTwoFactorAuth) {
        this.enableTwoFactorAuth = enableTwoFactorAuth;
    }

    @Override
    public final void onClick(View view) {
        EnableTwoFactorAuth.onBackClick(this.enableTwoFactorAuth, view);
    }
}
