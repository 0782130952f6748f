/*
 * Receives an activity result as a plain Object, casts it to ActivityResult and passes it to the
 * drawer activity's handleActivityResult; any other result type throws ClassCastException at the
 * cast.
 */
package com.server.auditor.ssh.client.navigation;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final /* synthetic */ class SshNavigationDrawerActivityResultListener2 implements ActivityResultCallback {
    public final /* synthetic */ SshNavigationDrawerActivity activity;

    public /* synthetic */ SshNavigationDrawerActivityResultListener2(SshNavigationDrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        this.activity.handleActivityResult((ActivityResult) result);
    }
}
