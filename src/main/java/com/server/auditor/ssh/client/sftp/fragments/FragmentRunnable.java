package com.server.auditor.ssh.client.sftp.fragments;

/**
 * Runs the fragment's debounced refresh each time it is run. It keeps a strong reference to the
 * fragment.
 */
public final class FragmentRunnable implements Runnable {
    public final SftpFragment fragment;

    public FragmentRunnable(SftpFragment sftpFragment) {
        this.fragment = sftpFragment;
    }

    @Override
    public final void run() {
        this.fragment.refresh();
    }
}
