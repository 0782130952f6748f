/*
 * LiveData observer tied to one devices screen; each change is cast to SyncDevice and passed with
 * that screen to deviceChangedBridge. A value of another type throws ClassCastException.
 */
package com.server.auditor.ssh.client.fragments.backupandsync;

import androidx.lifecycle.Observer;

import com.server.auditor.ssh.client.models.SyncDevice;

public final class DevicesItemObserver implements Observer {
    public final BackUpAndSyncDevicesScreen screen;

    public DevicesItemObserver(BackUpAndSyncDevicesScreen backUpAndSyncDevicesScreen) {
        this.screen = backUpAndSyncDevicesScreen;
    }

    @Override
    public final void onChanged(Object obj) {
        BackUpAndSyncDevicesScreen.deviceChangedBridge(this.screen, (SyncDevice) obj);
    }
}
