/*
 * Forwards each view click to LoginRequireTwoFactorCode.onBackClick, passing the screen instance
 * stored at construction and the view that was clicked.
 */
package com.server.auditor.ssh.client.navigation.totp;

import android.view.View;

public final class LoginTwoFactorBackClickListener implements View.OnClickListener {
    public final LoginRequireTwoFactorCode loginRequireTwoFactorCode;

    public LoginTwoFactorBackClickListener(LoginRequireTwoFactorCode loginRequireTwoFactorCode) {
        this.loginRequireTwoFactorCode = loginRequireTwoFactorCode;
    }

    @Override
    public final void onClick(View view) {
        LoginRequireTwoFactorCode.onBackClick(this.loginRequireTwoFactorCode, view);
    }
}
