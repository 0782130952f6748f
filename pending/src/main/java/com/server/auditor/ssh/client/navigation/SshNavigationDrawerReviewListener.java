package com.server.auditor.ssh.client.navigation;

/**
 * Completion listener that keeps the activity and the reviewManager captured at creation, because
 * the callback itself delivers only the task.
 */
public final class SshNavigationDrawerReviewListener implements t.e.a.d.a.d.a {
    public final SshNavigationDrawerActivity activity;
    public final com.google.android.play.core.review.b reviewManager;

    public SshNavigationDrawerReviewListener(SshNavigationDrawerActivity sshNavigationDrawerActivity, com.google.android.play.core.review.b reviewManager) {
        this.activity = sshNavigationDrawerActivity;
        this.reviewManager = reviewManager;
    }

    @Override
    public final void a(t.e.a.d.a.d.e task) {
        // The same reviewManager that was held since construction is passed along with the
        // finished task.
        this.activity.onReviewTaskComplete(this.reviewManager, task);
    }
}
