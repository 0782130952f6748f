/*
 * Waits for a Play Core review-info task to finish, then hands the task and the ReviewManager
 * captured at construction to the activity's onReviewTaskComplete.
 */
package com.server.auditor.ssh.client.navigation;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

public final class SshNavigationDrawerReviewListener implements OnCompleteListener<ReviewInfo> {
    public final SshNavigationDrawerActivity activity;
    public final ReviewManager reviewManager;

    public SshNavigationDrawerReviewListener(SshNavigationDrawerActivity sshNavigationDrawerActivity, ReviewManager reviewManager) {
        this.activity = sshNavigationDrawerActivity;
        this.reviewManager = reviewManager;
    }

    /**
     * OnCompleteListener fires on completion whether the task succeeded or failed, so the receiver
     * gets both cases and must inspect the task itself.
     */
    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        this.activity.onReviewTaskComplete(this.reviewManager, task);
    }
}
