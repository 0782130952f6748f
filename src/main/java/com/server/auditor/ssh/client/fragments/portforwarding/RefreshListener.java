/*
 * Shared, stateless swipe-to-refresh listener: each refresh gesture calls the static
 * PortForwardingFragment.refreshRules.
 */
package com.server.auditor.ssh.client.fragments.portforwarding;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public static final RefreshListener INSTANCE = new RefreshListener();

    private RefreshListener() {
    }

    @Override
    public final void onRefresh() {
        PortForwardingFragment.refreshRules();
    }
}
