/*
 * Holds no state and exists as one shared instance; each button click passes the dialog and the
 * index of the pressed button to MasterPassword.UserScheduledDeleteDialog.onDialogDismiss.
 */
package com.server.auditor.ssh.client.navigation;

import android.content.DialogInterface;

public final class MasterPasswordNegativeClickListener implements DialogInterface.OnClickListener {
    public static final MasterPasswordNegativeClickListener instance = new MasterPasswordNegativeClickListener();

    private MasterPasswordNegativeClickListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        MasterPassword.UserScheduledDeleteDialog.onDialogDismiss(dialogInterface, which);
    }
}
