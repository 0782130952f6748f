package com.server.auditor.ssh.client.fragments.backupandsync;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Activity-result callback tied to one secure sync setup screen; each result is cast to
 * ActivityResult and passed with that screen to activityResultBridge, so it suits only launchers
 * that return ActivityResult.
 */
public final class SecureSyncSetupActivityResultListener implements ActivityResultCallback {
    public final BackUpAndSyncSecureSyncSetupScreen screen;

    public SecureSyncSetupActivityResultListener(BackUpAndSyncSecureSyncSetupScreen backUpAndSyncSecureSyncSetupScreen) {
        this.screen = backUpAndSyncSecureSyncSetupScreen;
    }

    @Override
    public final void onActivityResult(Object obj) {
        BackUpAndSyncSecureSyncSetupScreen.activityResultBridge(this.screen, (ActivityResult) obj);
    }
}
