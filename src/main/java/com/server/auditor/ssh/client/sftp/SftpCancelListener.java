/*
 * Dialog cancel adapter: when the dialog is cancelled, it calls onTransferDialogCancel on the
 * stored SftpDialogOwner with that dialog.
 */
package com.server.auditor.ssh.client.sftp;

import android.content.DialogInterface;

public final class SftpCancelListener implements DialogInterface.OnCancelListener {

    public final SftpDialogOwner owner;

    public SftpCancelListener(SftpDialogOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        owner.onTransferDialogCancel(dialogInterface);
    }

}
