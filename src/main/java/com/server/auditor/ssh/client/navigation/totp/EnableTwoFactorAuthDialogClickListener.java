/*
 * Turns a dialog button press into a call to
 * EnableTwoFactorAuth.DialogCoroutine.onDialogButtonClick, passing the stored screen instance, the
 * dialog, and the int that identifies the pressed button.
 */
package com.server.auditor.ssh.client.navigation.totp;

import android.content.DialogInterface;

public final class EnableTwoFactorAuthDialogClickListener implements DialogInterface.OnClickListener {
    public final EnableTwoFactorAuth enableTwoFactorAuth;

    public EnableTwoFactorAuthDialogClickListener(EnableTwoFactorAuth enableTwoFactorAuth) {
        this.enableTwoFactorAuth = enableTwoFactorAuth;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        EnableTwoFactorAuth.DialogCoroutine.onDialogButtonClick(this.enableTwoFactorAuth, dialogInterface, which);
    }
}
