package com.server.auditor.ssh.client.fragments.backupandsync;

import android.view.View;

/**
 * Click listener tied to one secure vault screen, given at construction; each click passes that
 * screen and the clicked view to secondButtonClickBridge.
 */
public final class SecureVaultSecondOnClickListener implements View.OnClickListener {
    public final BackUpAndSyncSecureVaultScreen screen;

    public SecureVaultSecondOnClickListener(BackUpAndSyncSecureVaultScreen backUpAndSyncSecureVaultScreen) {
        this.screen = backUpAndSyncSecureVaultScreen;
    }

    @Override
    public final void onClick(View view) {
        BackUpAndSyncSecureVaultScreen.secondButtonClickBridge(this.screen, view);
    }
}
