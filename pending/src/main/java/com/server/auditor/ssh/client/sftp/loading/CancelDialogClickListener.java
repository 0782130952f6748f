package com.server.auditor.ssh.client.sftp.loading;

import android.content.DialogInterface;

/**
 * Passes the stored cancel listener with the clicked dialog and button index to
 * SftpDialogs.access$23800.
 */
public final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    public final DialogInterface.OnCancelListener cancelListener;

    public CancelDialogClickListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SftpDialogs.access$23800(cancelListener, dialog, which);
    }
}
