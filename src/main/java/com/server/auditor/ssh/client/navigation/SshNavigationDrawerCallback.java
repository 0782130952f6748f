/*
 * Binds a drawer refresher and a FeedbackDialogFragment when created. When the action callback
 * fires, it calls handleDialog on that refresher with that dialog, so the dialog to handle is
 * fixed when this object is built.
 */
package com.server.auditor.ssh.client.navigation;

import com.server.auditor.ssh.client.interactors.dialogs.callbacks.SshNavigationDrawerActionCallback;
import com.server.auditor.ssh.client.widget.FeedbackDialogFragment;

public final class SshNavigationDrawerCallback implements SshNavigationDrawerActionCallback {
    public final SshNavigationDrawerActivity.SshNavigationDrawerRefresher refresher;
    public final FeedbackDialogFragment dialog;

    public SshNavigationDrawerCallback(SshNavigationDrawerActivity.SshNavigationDrawerRefresher sshNavigationDrawerRefresher, FeedbackDialogFragment feedbackDialogFragment) {
        this.refresher = sshNavigationDrawerRefresher;
        this.dialog = feedbackDialogFragment;
    }

    @Override
    public final void onAction() {
        this.refresher.handleDialog(this.dialog);
    }
}
