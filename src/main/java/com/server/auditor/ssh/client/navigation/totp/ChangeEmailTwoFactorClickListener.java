/*
 * Forwards each view click to the back handler ChangeEmailRequireTwoFactorCode.onBackClick,
 * passing the screen instance held since construction and the view that was clicked.
 */
package com.server.auditor.ssh.client.navigation.totp;

import android.view.View;

public final class ChangeEmailTwoFactorClickListener implements View.OnClickListener {
    public final ChangeEmailRequireTwoFactorCode changeEmailRequireTwoFactorCode;

    public ChangeEmailTwoFactorClickListener(ChangeEmailRequireTwoFactorCode changeEmailRequireTwoFactorCode) {
        this.changeEmailRequireTwoFactorCode = changeEmailRequireTwoFactorCode;
    }

    @Override
    public final void onClick(View view) {
        ChangeEmailRequireTwoFactorCode.onBackClick(this.changeEmailRequireTwoFactorCode, view);
    }
}
