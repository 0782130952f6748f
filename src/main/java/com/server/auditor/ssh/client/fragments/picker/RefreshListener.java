/*
 * Connects the swipe-to-refresh gesture to the discovery picker: each pull calls refreshServices,
 * which clears the found services and restarts discovery.
 */
package com.server.auditor.ssh.client.fragments.picker;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final DiscoverySelectorFragment fragment;

    public RefreshListener(DiscoverySelectorFragment discoverySelectorFragment) {
        this.fragment = discoverySelectorFragment;
    }

    @Override
    public final void onRefresh() {
        this.fragment.refreshServices();
    }
}
