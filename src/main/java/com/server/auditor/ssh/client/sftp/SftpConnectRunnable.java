/*
 * Runnable that defers opening a connection. When run, it calls openConnection on the stored
 * SftpSessionFactory with the captured connection and listener. SftpSessionFactory.connect posts
 * it to the UI thread for local connections.
 */
package com.server.auditor.ssh.client.sftp;

import com.server.auditor.ssh.client.models.connections.Connection;

public final class SftpConnectRunnable implements Runnable {

    public final SftpSessionFactory owner;

    public final Connection connection;

    public final SftpConnectionListener listener;

    public SftpConnectRunnable(SftpSessionFactory owner,
                        Connection connection, SftpConnectionListener listener) {
        this.owner = owner;
        this.connection = connection;
        this.listener = listener;
    }

    @Override
    public void run() {
        owner.openConnection(connection, listener);
    }

}
