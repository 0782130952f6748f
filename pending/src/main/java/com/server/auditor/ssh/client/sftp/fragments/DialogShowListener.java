/*
 * Listener fired when a dialog is shown; it passes the dialog, edit field and string captured at
 * construction, plus the DialogInterface that Android supplies, to the handler's onDialogShown.
 */
package com.server.auditor.ssh.client.sftp.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final SftpFileSystemFragment.DialogHandler handler;
    public final AlertDialog alertDialog;
    public final EditText editText;
    public final String text;

    public DialogShowListener(SftpFileSystemFragment.DialogHandler dialogHandler, AlertDialog alertDialog, EditText editText, String str) {
        this.handler = dialogHandler;
        this.alertDialog = alertDialog;
        this.editText = editText;
        this.text = str;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The captured values go first and the shown DialogInterface goes last, which matches the
        // parameter order of onDialogShown.
        this.handler.onDialogShown(this.alertDialog, this.editText, this.text, dialogInterface);
    }
}
