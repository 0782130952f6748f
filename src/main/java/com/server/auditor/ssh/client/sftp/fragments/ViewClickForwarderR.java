package com.server.auditor.ssh.client.sftp.fragments;

import android.view.View;

/**
 * Sends clicks on the pane's host info to the pane, which opens the connection picker.
 */
public final class ViewClickForwarderR implements View.OnClickListener {
    public final SftpFileSystemFragment fragment;

    public ViewClickForwarderR(SftpFileSystemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onAddHostButtonClick(view);
    }
}
