/*
 * Holds no state, so a single shared INSTANCE is used; it forwards dialog button presses to the
 * static LoginRequireTwoFactorCode.SignInBlockedDialogCoroutine.onDialogButtonClick with the
 * dialog and the button id.
 */
package com.server.auditor.ssh.client.navigation.totp;

import android.content.DialogInterface;

public final class LoginTwoFactorCancelDialogListener implements DialogInterface.OnClickListener {
    public static final LoginTwoFactorCancelDialogListener INSTANCE = new LoginTwoFactorCancelDialogListener();

    private LoginTwoFactorCancelDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        LoginRequireTwoFactorCode.SignInBlockedDialogCoroutine.onDialogButtonClick(dialogInterface, which);
    }
}
