/*
 * Runnable that, each time it runs, calls FeedbackDialogFragment.onFeedbackLayoutPost with the
 * fragment it was built with.
 */
package com.server.auditor.ssh.client.widget;

public final class PanelResetRunnable implements Runnable {
    public final FeedbackDialogFragment owner;

    public PanelResetRunnable(FeedbackDialogFragment owner) {
        this.owner = owner;
    }

    public final void run() {
        FeedbackDialogFragment.onFeedbackLayoutPost(owner);
    }
}
