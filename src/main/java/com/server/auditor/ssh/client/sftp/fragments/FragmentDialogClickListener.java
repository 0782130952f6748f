/*
 * Dialog click listener that passes every click, together with the dialog and the clicked button
 * or item index, to the captured SftpFragment's onDialogClick.
 */
package com.server.auditor.ssh.client.sftp.fragments;

import android.content.DialogInterface;

public final class FragmentDialogClickListener implements DialogInterface.OnClickListener {
    public final SftpFragment fragment;

    public FragmentDialogClickListener(SftpFragment sftpFragment) {
        this.fragment = sftpFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.fragment.onDialogClick(dialogInterface, which);
    }
}
