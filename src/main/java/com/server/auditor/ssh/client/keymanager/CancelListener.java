/*
 * Dialog cancel listener that forwards the cancelled dialog to onDialogCancelled on the captured
 * SshKeyExpActivity, so cancellation, distinct from a button click, reaches the activity.
 */
package com.server.auditor.ssh.client.keymanager;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final SshKeyExpActivity activity;

    public CancelListener(SshKeyExpActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.onDialogCancelled(dialogInterface);
    }
}
