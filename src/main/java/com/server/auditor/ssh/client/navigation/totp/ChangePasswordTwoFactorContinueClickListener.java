/*
 * Forwards each view click to ChangePasswordRequireTwoFactorCode.onContinueClick, passing the
 * screen instance stored at construction so the static handler acts on it, along with the clicked
 * view.
 */
package com.server.auditor.ssh.client.navigation.totp;

import android.view.View;

public final class ChangePasswordTwoFactorContinueClickListener implements View.OnClickListener {
    public final ChangePasswordRequireTwoFactorCode changePasswordRequireTwoFactorCode;

    public ChangePasswordTwoFactorContinueClickListener(ChangePasswordRequireTwoFactorCode changePasswordRequireTwoFactorCode) {
        this.changePasswordRequireTwoFactorCode = changePasswordRequireTwoFactorCode;
    }

    @Override
    public final void onClick(View view) {
        ChangePasswordRequireTwoFactorCode.onContinueClick(this.changePasswordRequireTwoFactorCode, view);
    }
}
