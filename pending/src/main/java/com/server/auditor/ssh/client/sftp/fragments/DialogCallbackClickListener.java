/*
 * Dialog click listener that passes every button click to the handler's onDialogButtonClick,
 * together with the dialog and the button index Android supplies; the handler is fixed when the
 * listener is created.
 */
package com.server.auditor.ssh.client.sftp.fragments;

import android.content.DialogInterface;

public final class DialogCallbackClickListener implements DialogInterface.OnClickListener {
    public final SftpFileSystemFragment.DialogClickHandler handler;

    public DialogCallbackClickListener(SftpFileSystemFragment.DialogClickHandler dialogClickHandler) {
        this.handler = dialogClickHandler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.handler.onDialogButtonClick(dialogInterface, i);
    }
}
