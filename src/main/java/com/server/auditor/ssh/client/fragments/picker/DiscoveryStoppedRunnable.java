/*
 * Runnable posted onto the discovery view that carries the stopped service type and hands it to
 * the listener's handleDiscoveryStopped when run.
 */
package com.server.auditor.ssh.client.fragments.picker;

public final class DiscoveryStoppedRunnable implements Runnable {
    public final DiscoverySelectorFragment.NsdDiscoveryListener listener;
    public final String serviceType;

    public DiscoveryStoppedRunnable(DiscoverySelectorFragment.NsdDiscoveryListener listener, String serviceType) {
        this.listener = listener;
        this.serviceType = serviceType;
    }

    @Override
    public final void run() {
        this.listener.handleDiscoveryStopped(this.serviceType);
    }
}
