package com.server.auditor.ssh.client.sftp;

/**
 * Follows one file transfer: its start, the bytes moved so far and its end. onProgress returns
 * false once the transfer is to stop.
 */
public interface SftpProgressMonitor {
    void onInit(int op, String source, String target, long max);

    boolean onProgress(long count);

    void onEnd();

    void setTotalSize(long size);

    void stop();
}
