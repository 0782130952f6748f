/*
 * Forwards each view click to ChangePasswordRequireTwoFactorCode.onBackClick, passing the screen
 * instance stored at construction together with the view that was clicked.
 */
package com.server.auditor.ssh.client.navigation.totp;

import android.view.View;

public final class ChangePasswordTwoFactorBackClickListener implements View.OnClickListener {
    public final ChangePasswordRequireTwoFactorCode changePasswordRequireTwoFactorCode;

    public ChangePasswordTwoFactorBackClickListener(ChangePasswordRequireTwoFactorCode changePasswordRequireTwoFactorCode) {
        this.changePasswordRequireTwoFactorCode = changePasswordRequireTwoFactorCode;
    }

    @Override
    public final void onClick(View view) {
        ChangePasswordRequireTwoFactorCode.onBackClick(this.changePasswordRequireTwoFactorCode, view);
    }
}
