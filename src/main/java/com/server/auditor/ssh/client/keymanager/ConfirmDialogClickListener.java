/*
 * Dialog button listener that passes the key values captured at construction, plus the dialog and
 * button code, to onConfirmationClick on the SshKeyManagerChangeActivity.
 */
package com.server.auditor.ssh.client.keymanager;

import android.content.DialogInterface;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    public final SshKeyManagerChangeActivity activity;
    /**
     * These strings are fixed when the listener is built, so the click acts on the title and key
     * fields as they were when the dialog was created.
     */
    public final String title;
    public final String publicKey;
    public final String privateKey;
    public final String passphrase;
    public final String certificate;

    public ConfirmDialogClickListener(SshKeyManagerChangeActivity activity, String title, String publicKey, String privateKey, String passphrase, String certificate) {
        this.activity = activity;
        this.title = title;
        this.publicKey = publicKey;
        this.privateKey = privateKey;
        this.passphrase = passphrase;
        this.certificate = certificate;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.activity.onConfirmationClick(this.title, this.publicKey, this.privateKey, this.passphrase, this.certificate, dialogInterface, which);
    }
}
