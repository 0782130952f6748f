package com.server.auditor.ssh.client.fragments.closerun;

/**
 * Wraps the fragment's refreshStatus so it can be run later as a Runnable.
 */
public final class FragmentRefreshRunnable implements Runnable {
    public final SnippetRunFragment fragment;

    public FragmentRefreshRunnable(SnippetRunFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.refreshStatus();
    }
}
