/*
 * Runnable that carries one found service's info from the discovery callback onto the view's
 * queue, then hands it to the listener's handleServiceFound, which adds it to the list.
 */
package com.server.auditor.ssh.client.fragments.picker;

import android.net.nsd.NsdServiceInfo;

public final class ServiceFoundRunnable implements Runnable {
    public final DiscoverySelectorFragment.NsdDiscoveryListener listener;
    public final NsdServiceInfo serviceInfo;

    public ServiceFoundRunnable(DiscoverySelectorFragment.NsdDiscoveryListener nsdDiscoveryListener, NsdServiceInfo nsdServiceInfo) {
        this.listener = nsdDiscoveryListener;
        this.serviceInfo = nsdServiceInfo;
    }

    @Override
    public final void run() {
        this.listener.handleServiceFound(this.serviceInfo);
    }
}
