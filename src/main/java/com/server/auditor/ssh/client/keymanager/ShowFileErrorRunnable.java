package com.server.auditor.ssh.client.keymanager;

/**
 * Tells the key chooser on its UI thread that the file could not be read.
 */
public final class ShowFileErrorRunnable implements Runnable {
    private final SshKeyChooserActivity activity;

    public ShowFileErrorRunnable(SshKeyChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onFileError();
    }
}
