/*
 * Forwards each view click to ChangeEmailRequireTwoFactorCode.onContinueClick with the screen
 * instance stored at construction, so the static handler acts on that one screen and also receives
 * the clicked view.
 */
package com.server.auditor.ssh.client.navigation.totp;

import android.view.View;

public final class ChangeEmailTwoFactorContinueClickListener implements View.OnClickListener {
    public final ChangeEmailRequireTwoFactorCode changeEmailRequireTwoFactorCode;

    public ChangeEmailTwoFactorContinueClickListener(ChangeEmailRequireTwoFactorCode changeEmailRequireTwoFactorCode) {
        this.changeEmailRequireTwoFactorCode = changeEmailRequireTwoFactorCode;
    }

    @Override
    public final void onClick(View view) {
        ChangeEmailRequireTwoFactorCode.onContinueClick(this.changeEmailRequireTwoFactorCode, view);
    }
}
