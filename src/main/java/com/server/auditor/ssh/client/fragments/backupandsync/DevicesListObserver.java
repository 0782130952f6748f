/*
 * LiveData observer tied to one devices screen; each changed value is cast to List and passed with
 * that screen to the screen's static devicesListChangedBridge.
 */
package com.server.auditor.ssh.client.fragments.backupandsync;

import androidx.lifecycle.Observer;

import java.util.List;

public final class DevicesListObserver implements Observer {
    public final BackUpAndSyncDevicesScreen screen;

    public DevicesListObserver(BackUpAndSyncDevicesScreen backUpAndSyncDevicesScreen) {
        this.screen = backUpAndSyncDevicesScreen;
    }

    @Override
    public final void onChanged(Object obj) {
        BackUpAndSyncDevicesScreen.devicesListChangedBridge(this.screen, (List) obj);
    }
}
