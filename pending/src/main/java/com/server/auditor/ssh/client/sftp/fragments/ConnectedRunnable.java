/*
 * Runnable that reports a successful connection by calling onConnected on the stored callback with
 * the stored fragment; both are fixed at construction, so every run repeats the same notification.
 */
package com.server.auditor.ssh.client.sftp.fragments;

public final class ConnectedRunnable implements Runnable {
    public final SftpFragment.SftpConnectionHandler.RemoteCallback callback;
    public final SftpFileSystemFragment fragment;

    public ConnectedRunnable(SftpFragment.SftpConnectionHandler.RemoteCallback remoteCallback, SftpFileSystemFragment sftpFileSystemFragment) {
        this.callback = remoteCallback;
        this.fragment = sftpFileSystemFragment;
    }

    @Override
    public final void run() {
        this.callback.onConnected(this.fragment);
    }
}
