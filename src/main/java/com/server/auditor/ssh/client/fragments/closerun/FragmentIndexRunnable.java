package com.server.auditor.ssh.client.fragments.closerun;

/**
 * Captures the index at construction, so waitForConnectionPublic later runs for that same index even if the
 * caller's variable has changed.
 */
public final class FragmentIndexRunnable implements Runnable {
    public final SnippetRunFragment fragment;
    public final int index;

    public FragmentIndexRunnable(SnippetRunFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void run() {
        fragment.waitForConnectionPublic(index);
    }
}
