/*
 * Runnable posted onto the discovery view; when run, it calls the listener's
 * handleDiscoveryStarted, which shows the refresh spinner.
 */
package com.server.auditor.ssh.client.fragments.picker;

public final class DiscoveryStartedRunnable implements Runnable {
    public final DiscoverySelectorFragment.NsdDiscoveryListener listener;

    public DiscoveryStartedRunnable(DiscoverySelectorFragment.NsdDiscoveryListener nsdDiscoveryListener) {
        this.listener = nsdDiscoveryListener;
    }

    @Override
    public final void run() {
        this.listener.handleDiscoveryStarted();
    }
}
