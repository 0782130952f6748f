/*
 * Adapts an activity-result callback to SshNavigationDrawerActivity by handing each delivered
 * result to onActivityResultReceived.
 */
package com.server.auditor.ssh.client.navigation;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ActivityResultListener implements ActivityResultCallback {
    public final SshNavigationDrawerActivity activity;

    public ActivityResultListener(SshNavigationDrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        // The raw callback type receives Object, so the cast throws ClassCastException if anything
        // other than an ActivityResult arrives.
        activity.onActivityResultReceived((ActivityResult) result);
    }
}
