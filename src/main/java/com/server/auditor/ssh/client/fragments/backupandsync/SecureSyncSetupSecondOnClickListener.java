package com.server.auditor.ssh.client.fragments.backupandsync;

import android.view.View;

/**
 * Click listener tied to one secure sync setup screen, given at construction; each click passes
 * that screen and the clicked view to secondButtonClickBridge.
 */
public final class SecureSyncSetupSecondOnClickListener implements View.OnClickListener {
    public final BackUpAndSyncSecureSyncSetupScreen screen;

    public SecureSyncSetupSecondOnClickListener(BackUpAndSyncSecureSyncSetupScreen backUpAndSyncSecureSyncSetupScreen) {
        this.screen = backUpAndSyncSecureSyncSetupScreen;
    }

    @Override
    public final void onClick(View view) {
        BackUpAndSyncSecureSyncSetupScreen.secondButtonClickBridge(this.screen, view);
    }
}
