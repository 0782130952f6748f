/*
 * Dialog button listener that forwards the dialog and the pressed button's code to
 * onDialogButtonClicked on the captured SshKeyExpActivity.
 */
package com.server.auditor.ssh.client.keymanager;

import android.content.DialogInterface;

public final class ExpDialogClickListener implements DialogInterface.OnClickListener {
    public final SshKeyExpActivity activity;

    public ExpDialogClickListener(SshKeyExpActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.activity.onDialogButtonClicked(dialogInterface, which);
    }
}
