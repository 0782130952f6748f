/*
 * Activity-result callback that casts each raw result to ActivityResult and passes it, with the
 * held SshNavigationDrawerActivity, to that activity's static handleActivityResult. A result of
 * any other type throws ClassCastException.
 */
package com.server.auditor.ssh.client.navigation;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class SshNavigationDrawerActivityResultListener implements ActivityResultCallback {
    public final SshNavigationDrawerActivity activity;

    public SshNavigationDrawerActivityResultListener(SshNavigationDrawerActivity sshNavigationDrawerActivity) {
        this.activity = sshNavigationDrawerActivity;
    }

    @Override
    public final void onActivityResult(Object result) {
        SshNavigationDrawerActivity.handleActivityResult(this.activity, (ActivityResult) result);
    }
}
