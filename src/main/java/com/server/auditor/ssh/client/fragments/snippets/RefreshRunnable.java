/*
 * Runnable that tells the run-snippet fragment it holds to dismiss its presenter view when run.
 */
package com.server.auditor.ssh.client.fragments.snippets;

public final class RefreshRunnable implements Runnable {
    public final RunSnippetFragment fragment;

    public RefreshRunnable(RunSnippetFragment runSnippetFragment) {
        this.fragment = runSnippetFragment;
    }

    @Override
    public final void run() {
        this.fragment.dismissPresenterView();
    }
}
