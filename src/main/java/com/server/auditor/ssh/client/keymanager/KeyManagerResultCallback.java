/*
 * Activity-result callback that passes each ActivityResult, with the captured activity, to the
 * static SshKeyManagerChangeActivity.handleActivityResult, keeping the handling in the activity
 * while the launcher holds only this object.
 */
package com.server.auditor.ssh.client.keymanager;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class KeyManagerResultCallback implements ActivityResultCallback<ActivityResult> {
    public final SshKeyManagerChangeActivity activity;

    public KeyManagerResultCallback(SshKeyManagerChangeActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(ActivityResult activityResult) {
        SshKeyManagerChangeActivity.handleActivityResult(this.activity, activityResult);
    }
}
