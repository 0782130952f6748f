package com.server.auditor.ssh.client.sftp;

/**
 * Receives the total size, in bytes, of the files chosen for a transfer.
 */
public interface SftpCalcSizeListener {
    void onSizeCalculated(long size);
}
