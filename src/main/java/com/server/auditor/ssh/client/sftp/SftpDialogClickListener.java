/*
 * Dialog button adapter that captures the transfer context at construction: the fragment, selected
 * items, target path and progress monitor. On each click it passes that context, the dialog and
 * the pressed button to SftpDialogOwner.onTransferDialogClick, so one listener instance serves
 * every button of the dialog.
 */
package com.server.auditor.ssh.client.sftp;

import android.content.DialogInterface;

import com.server.auditor.ssh.client.sftp.fragments.SftpFileSystemFragment;

import java.util.List;

public final class SftpDialogClickListener implements DialogInterface.OnClickListener {

    public final SftpDialogOwner owner;

    public final SftpFileSystemFragment fragment;

    public final List items;

    public final String path;

    public final SftpProgressMonitor callback;

    public SftpDialogClickListener(SftpDialogOwner owner, SftpFileSystemFragment fragment, List items,
                            String path, SftpProgressMonitor callback) {
        this.owner = owner;
        this.fragment = fragment;
        this.items = items;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // which is the button identifier supplied by DialogInterface.OnClickListener, so the owner
        // must decide by it which action the user chose.
        owner.onTransferDialogClick(fragment, items, path, callback, dialogInterface, which);
    }

}
