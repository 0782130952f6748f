package com.server.auditor.ssh.client.sftp.loading;

import android.content.DialogInterface;

/**
 * The cancel button of a transfer question: cancels the dialog through the stored cancel
 * listener.
 */
public final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    public final DialogInterface.OnCancelListener cancelListener;

    public CancelDialogClickListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        cancelListener.onCancel(dialog);
    }
}
