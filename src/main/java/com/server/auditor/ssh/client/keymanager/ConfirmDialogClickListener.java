package com.server.auditor.ssh.client.keymanager;

import android.content.DialogInterface;

/**
 * Captures five strings when the dialog is built. On a click it passes them in the same order to
 * onConfirmationClick, followed by the dialog and the pressed button.
 */
public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    public final SshKeyManagerChangeActivity activity;
    public final String text1;
    public final String text2;
    public final String text3;
    public final String text4;
    public final String text5;

    public ConfirmDialogClickListener(SshKeyManagerChangeActivity activity, String text1, String text2, String text3, String text4, String text5) {
        this.activity = activity;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.activity.onConfirmationClick(this.text1, this.text2, this.text3, this.text4, this.text5, dialogInterface, which);
    }
}
