package com.server.auditor.ssh.client.sftp;

/**
 * Hears how a pane's connection through SftpSessionFactory ends: connected with its manager,
 * failed with a message, or later disconnected.
 */
public interface SftpConnectionListener {
    void onConnected(BaseSftpManager manager);

    void onConnectionFailed(String message);

    void onDisconnected();
}
