/*
 * Runnable that reports a failed connection by calling onFailed on the stored callback with the
 * stored fragment; both are fixed at construction, so every run repeats the same notification.
 */
package com.server.auditor.ssh.client.sftp.fragments;

public final class FailedRunnable implements Runnable {
    public final SftpFragment.SftpConnectionHandler.RemoteCallback callback;
    public final SftpFileSystemFragment fragment;

    public FailedRunnable(SftpFragment.SftpConnectionHandler.RemoteCallback remoteCallback, SftpFileSystemFragment sftpFileSystemFragment) {
        this.callback = remoteCallback;
        this.fragment = sftpFileSystemFragment;
    }

    @Override
    public final void run() {
        this.callback.onFailed(this.fragment);
    }
}
