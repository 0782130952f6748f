/*
 * Stateless dialog click handler shared through a single INSTANCE; every click passes the dialog
 * and the button id unchanged to Login.LoginDialogHandler.onDialogButtonClick.
 */
package com.server.auditor.ssh.client.navigation.auth;

import android.content.DialogInterface;

public final class LoginDialogConfirmListener implements DialogInterface.OnClickListener {
    public static final LoginDialogConfirmListener INSTANCE = new LoginDialogConfirmListener();

    private LoginDialogConfirmListener() {
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        Login.LoginDialogHandler.onDialogButtonClick(dialogInterface, which);
    }
}
