package com.server.auditor.ssh.client.fragments.snippets;

/**
 * Runs finishRun on the fragment when posted.
 */
public final class FinishRunnable implements Runnable {
    public final RunSnippetFragment fragment;

    public FinishRunnable(RunSnippetFragment runSnippetFragment) {
        this.fragment = runSnippetFragment;
    }

    @Override
    public final void run() {
        this.fragment.refreshSnippetStatus();
    }
}
