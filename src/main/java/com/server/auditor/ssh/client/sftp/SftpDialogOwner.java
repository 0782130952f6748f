package com.server.auditor.ssh.client.sftp;

import android.content.DialogInterface;

import com.server.auditor.ssh.client.sftp.fragments.SftpFileSystemFragment;

import java.util.List;

/**
 * Answers the transfer questions of the SFTP screen: a send confirmed from the pane, or the
 * question cancelled.
 */
public interface SftpDialogOwner {
    void onTransferDialogClick(SftpFileSystemFragment fragment, List items, String path,
                               SftpProgressMonitor monitor, DialogInterface dialog, int which);

    void onTransferDialogCancel(DialogInterface dialog);
}
