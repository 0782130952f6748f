package com.server.auditor.ssh.client.fragments.closerun;

/**
 * Wraps the fragment's refreshConnections so it can be run later as a Runnable.
 */
public final class PanelRefreshRunnable implements Runnable {
    public final SnippetTargetsFragment fragment;

    public PanelRefreshRunnable(SnippetTargetsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.refreshConnections();
    }
}
