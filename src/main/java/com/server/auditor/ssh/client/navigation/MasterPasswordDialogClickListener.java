/*
 * Forwards a dialog button click, with the dialog and the index of the pressed button, to
 * MasterPassword.LogoutConfirmationDialog.onLogoutChoice for the MasterPassword instance captured
 * here.
 */
package com.server.auditor.ssh.client.navigation;

import android.content.DialogInterface;

public final class MasterPasswordDialogClickListener implements DialogInterface.OnClickListener {
    public final MasterPassword masterPassword;

    public MasterPasswordDialogClickListener(MasterPassword masterPassword) {
        this.masterPassword = masterPassword;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        MasterPassword.LogoutConfirmationDialog.onLogoutChoice(this.masterPassword, dialogInterface, which);
    }
}
