/*
 * Turns a dialog button press into a call to
 * DisableTwoFactorAuth.DialogCoroutine.onDialogButtonClick, passing the screen stored at
 * construction, the dialog, and the int that identifies the pressed button.
 */
package com.server.auditor.ssh.client.navigation.totp;

import android.content.DialogInterface;

public final class DisableTwoFactorAuthDialogClickListener implements DialogInterface.OnClickListener {
    public final DisableTwoFactorAuth disableTwoFactorAuth;

    public DisableTwoFactorAuthDialogClickListener(DisableTwoFactorAuth disableTwoFactorAuth) {
        this.disableTwoFactorAuth = disableTwoFactorAuth;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        DisableTwoFactorAuth.DialogCoroutine.onDialogButtonClick(this.disableTwoFactorAuth, dialogInterface, which);
    }
}
