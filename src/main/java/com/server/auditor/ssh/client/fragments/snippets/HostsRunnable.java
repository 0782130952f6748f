/*
 * Runnable that passes its stored run-snippet fragment to the static method that deselects
 * finished hosts when run.
 */
package com.server.auditor.ssh.client.fragments.snippets;

public final class HostsRunnable implements Runnable {
    public final RunSnippetFragment fragment;

    public HostsRunnable(RunSnippetFragment runSnippetFragment) {
        this.fragment = runSnippetFragment;
    }

    @Override
    public final void run() {
        RunSnippetFragment.deselectFinishedHostsStatic(this.fragment);
    }
}
