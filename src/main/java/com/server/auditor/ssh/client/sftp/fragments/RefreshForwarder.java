/*
 * Swipe-to-refresh listener that calls the captured fragment's refresh each time the gesture
 * fires; it holds the fragment reference for as long as the listener lives.
 */
package com.server.auditor.ssh.client.sftp.fragments;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshForwarder implements SwipeRefreshLayout.OnRefreshListener {
    public final SftpFileSystemFragment fragment;

    public RefreshForwarder(SftpFileSystemFragment sftpFileSystemFragment) {
        this.fragment = sftpFileSystemFragment;
    }

    @Override
    public final void onRefresh() {
        this.fragment.refresh();
    }
}
