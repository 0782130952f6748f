package com.server.auditor.ssh.client.sftp.fragments;

import android.view.View;

/**
 * Sends clicks on the group path headers to the pane, which opens the tagged group.
 */
public final class ViewClickForwarderQ implements View.OnClickListener {
    public final SftpFileSystemFragment fragment;

    public ViewClickForwarderQ(SftpFileSystemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onContainerViewClick(view);
    }
}
