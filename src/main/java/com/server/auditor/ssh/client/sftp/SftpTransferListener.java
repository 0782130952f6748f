package com.server.auditor.ssh.client.sftp;

/**
 * Hears a folder picked in a pane's path bar.
 */
public interface SftpTransferListener {
    void onPathSelected(String path);
}
