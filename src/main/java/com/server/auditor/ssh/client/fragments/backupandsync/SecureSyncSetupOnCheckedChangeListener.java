package com.server.auditor.ssh.client.fragments.backupandsync;

import android.widget.CompoundButton;

/**
 * Checked-change listener tied to one secure sync setup screen; each toggle passes that screen,
 * the toggled button and its new checked state to the screen's static checkedChangeBridge.
 */
public final class SecureSyncSetupOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final BackUpAndSyncSecureSyncSetupScreen screen;

    public SecureSyncSetupOnCheckedChangeListener(BackUpAndSyncSecureSyncSetupScreen backUpAndSyncSecureSyncSetupScreen) {
        this.screen = backUpAndSyncSecureSyncSetupScreen;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        BackUpAndSyncSecureSyncSetupScreen.checkedChangeBridge(this.screen, compoundButton, isChecked);
    }
}
