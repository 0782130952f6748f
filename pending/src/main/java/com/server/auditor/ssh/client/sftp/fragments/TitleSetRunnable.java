/*
 * Runnable that passes one string, captured at construction, to the callback's onTitleSet each
 * time it runs, so the call can be posted as a Runnable.
 */
package com.server.auditor.ssh.client.sftp.fragments;

public final class TitleSetRunnable implements Runnable {
    public final SftpFileSystemFragment.TaskCallback callback;
    public final String text;

    public TitleSetRunnable(SftpFileSystemFragment.TaskCallback taskCallback, String str) {
        this.callback = taskCallback;
        this.text = str;
    }

    @Override
    public final void run() {
        this.callback.onTitleSet(this.text);
    }
}
