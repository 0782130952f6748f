/*
 * Routes dialog button presses to the static
 * MasterPassword.DataLostWarningDialog.onDataLostChoice, passing the stored activity, the dialog
 * and the which value that identifies the pressed button.
 */
package com.server.auditor.ssh.client.navigation;

import android.content.DialogInterface;

public final class MasterPasswordDialogListener implements DialogInterface.OnClickListener {
    public final MasterPassword activity;

    public MasterPasswordDialogListener(MasterPassword activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MasterPassword.DataLostWarningDialog.onDataLostChoice(activity, dialog, which);
    }
}
