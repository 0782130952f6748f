/*
 * Dialog button listener that passes the dialog and the pressed button's which code, along with
 * the captured activity, to SshKeyGenActivity.onDialogClick.
 */
package com.server.auditor.ssh.client.keymanager;

import android.content.DialogInterface;

public final class KeyGenDialogClickListener implements DialogInterface.OnClickListener {
    public final SshKeyGenActivity activity;

    public KeyGenDialogClickListener(SshKeyGenActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        SshKeyGenActivity.onDialogClick(this.activity, dialogInterface, which);
    }
}
