/*
 * Cancel callback for the loading screen. When onCancel fires, it tells the connection handler
 * which connection was given up and from which file-system fragment, using the values captured at
 * construction. Nothing is cancelled in this class; any work happens in the handler's
 * onConnectionCancelled.
 */
package com.server.auditor.ssh.client.sftp.fragments;

import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.sftp.loading.LoadingFragment;

public final class CancelConnectionListener implements LoadingFragment.CancelCallback {
    public final SftpFragment.SftpConnectionHandler handler;
    public final Connection connection;
    public final SftpFileSystemFragment fragment;

    public CancelConnectionListener(SftpFragment.SftpConnectionHandler sftpConnectionHandler, Connection connection, SftpFileSystemFragment sftpFileSystemFragment) {
        this.handler = sftpConnectionHandler;
        this.connection = connection;
        this.fragment = sftpFileSystemFragment;
    }

    @Override
    public final void onCancel() {
        this.handler.onConnectionCancelled(this.connection, this.fragment);
    }
}
