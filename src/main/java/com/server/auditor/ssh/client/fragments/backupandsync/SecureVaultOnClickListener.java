package com.server.auditor.ssh.client.fragments.backupandsync;

import android.view.View;

/**
 * Click listener tied to one secure vault screen, given at construction; each click passes that
 * screen and the clicked view to firstButtonClickBridge.
 */
public final class SecureVaultOnClickListener implements View.OnClickListener {
    public final BackUpAndSyncSecureVaultScreen screen;

    public SecureVaultOnClickListener(BackUpAndSyncSecureVaultScreen backUpAndSyncSecureVaultScreen) {
        this.screen = backUpAndSyncSecureVaultScreen;
    }

    @Override
    public final void onClick(View view) {
        BackUpAndSyncSecureVaultScreen.firstButtonClickBridge(this.screen, view);
    }
}
