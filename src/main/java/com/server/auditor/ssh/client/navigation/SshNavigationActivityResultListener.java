/*
 * Activity-result callback that casts every delivered result to ActivityResult and hands it to the
 * captured SshNavigationDrawerActivity's handleActivityResult. A result of any other type throws
 * ClassCastException.
 */
package com.server.auditor.ssh.client.navigation;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class SshNavigationActivityResultListener implements ActivityResultCallback {
    public final SshNavigationDrawerActivity activity;

    public SshNavigationActivityResultListener(SshNavigationDrawerActivity sshNavigationDrawerActivity) {
        this.activity = sshNavigationDrawerActivity;
    }

    @Override
    public final void onActivityResult(Object result) {
        this.activity.handleActivityResult((ActivityResult) result);
    }
}
