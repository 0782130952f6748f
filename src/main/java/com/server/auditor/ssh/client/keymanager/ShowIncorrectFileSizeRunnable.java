package com.server.auditor.ssh.client.keymanager;

/**
 * Tells the key chooser on its UI thread that the file is too large.
 */
public final class ShowIncorrectFileSizeRunnable implements Runnable {
    private final SshKeyChooserActivity activity;

    public ShowIncorrectFileSizeRunnable(SshKeyChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onIncorrectFileSize();
    }
}
