/*
 * Dialog button adapter that stores a fragment, a path and a view, then forwards them on each
 * click, with the dialog and the pressed button, to SftpTransferHandler.onPathDialogClick. The
 * fragment and view stay referenced for as long as the dialog keeps this listener.
 */
package com.server.auditor.ssh.client.sftp;

import android.content.DialogInterface;
import android.view.View;

import com.server.auditor.ssh.client.sftp.fragments.SftpFileSystemFragment;

public final class SftpPathClickListener implements DialogInterface.OnClickListener {

    public final SftpTransferHandler owner;

    public final SftpFileSystemFragment fragment;

    public final String path;

    public final View view;

    public SftpPathClickListener(SftpTransferHandler owner, SftpFileSystemFragment fragment, String path,
                          View view) {
        this.owner = owner;
        this.fragment = fragment;
        this.path = path;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        owner.onPathDialogClick(fragment, path, view, dialogInterface, which);
    }

}
