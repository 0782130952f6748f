package com.server.auditor.ssh.client.fragments.backupandsync;

import android.view.View;

/**
 * Click listener tied to one secure sync setup screen, given at construction; each click passes
 * that screen and the clicked view to firstButtonClickBridge.
 */
public final class SecureSyncSetupOnClickListener implements View.OnClickListener {
    public final BackUpAndSyncSecureSyncSetupScreen screen;

    public SecureSyncSetupOnClickListener(BackUpAndSyncSecureSyncSetupScreen backUpAndSyncSecureSyncSetupScreen) {
        this.screen = backUpAndSyncSecureSyncSetupScreen;
    }

    @Override
    public final void onClick(View view) {
        BackUpAndSyncSecureSyncSetupScreen.firstButtonClickBridge(this.screen, view);
    }
}
