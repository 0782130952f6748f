package com.server.auditor.ssh.client.fragments.backupandsync;

import android.view.View;

/**
 * Click listener tied to one devices screen, given at construction; each click passes that screen
 * and the clicked view to buttonClickBridge.
 */
public final class DevicesOnClickListener implements View.OnClickListener {
    public final BackUpAndSyncDevicesScreen screen;

    public DevicesOnClickListener(BackUpAndSyncDevicesScreen backUpAndSyncDevicesScreen) {
        this.screen = backUpAndSyncDevicesScreen;
    }

    @Override
    public final void onClick(View view) {
        BackUpAndSyncDevicesScreen.buttonClickBridge(this.screen, view);
    }
}
