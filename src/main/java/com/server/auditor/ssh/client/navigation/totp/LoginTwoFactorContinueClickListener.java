/*
 * Forwards each view click to LoginRequireTwoFactorCode.onContinueClick, passing the screen
 * instance stored at construction so the static handler acts on it, along with the clicked view.
 */
package com.server.auditor.ssh.client.navigation.totp;

import android.view.View;

public final class LoginTwoFactorContinueClickListener implements View.OnClickListener {
    public final LoginRequireTwoFactorCode loginRequireTwoFactorCode;

    public LoginTwoFactorContinueClickListener(LoginRequireTwoFactorCode loginRequireTwoFactorCode) {
        this.loginRequireTwoFactorCode = loginRequireTwoFactorCode;
    }

    @Override
    public final void onClick(View view) {
        LoginRequireTwoFactorCode.onContinueClick(this.loginRequireTwoFactorCode, view);
    }
}
