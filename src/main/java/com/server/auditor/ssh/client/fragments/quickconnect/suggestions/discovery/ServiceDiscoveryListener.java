package com.server.auditor.ssh.client.fragments.quickconnect.suggestions.discovery;

import android.net.nsd.NsdManager;

/**
 * Hears how a search for hosts on the local network goes.
 */
public interface ServiceDiscoveryListener extends NsdManager.DiscoveryListener {
}
