/*
 * Forwards each view click to EnableTwoFactorAuth.onConfirmClick with the screen instance captured
 * at construction and the clicked view.
 */
package com.server.auditor.ssh.client.navigation.totp;

import android.view.View;

public final class EnableTwoFactorAuthConfirmClickListener implements View.OnClickListener {
    public final EnableTwoFactorAuth enableTwoFactorAuth;

    public EnableTwoFactorAuthConfirmClickListener(EnableTwoFactorAuth enableTwoFactorAuth) {
        this.enableTwoFactorAuth = enableTwoFactorAuth;
    }

    @Override
    public final void onClick(View view) {
        EnableTwoFactorAuth.onConfirmClick(this.enableTwoFactorAuth, view);
    }
}
