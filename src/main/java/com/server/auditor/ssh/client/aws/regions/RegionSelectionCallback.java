package com.server.auditor.ssh.client.aws.regions;

/**
 * Receives the region name picked in RegionCallbackDialog.
 */
public interface RegionSelectionCallback {
    void onRegionChosen(String region);
}
