/*
 * Runnable that passes one boolean, captured at construction, to the callback's onFlagSet each
 * time it runs, so the call can be posted as a Runnable.
 */
package com.server.auditor.ssh.client.sftp.fragments;

public final class FlagSetRunnable implements Runnable {
    public final SftpFileSystemFragment.TaskCallback callback;
    public final boolean flag;

    public FlagSetRunnable(SftpFileSystemFragment.TaskCallback taskCallback, boolean z) {
        this.callback = taskCallback;
        this.flag = z;
    }

    @Override
    public final void run() {
        this.callback.onFlagSet(this.flag);
    }
}
