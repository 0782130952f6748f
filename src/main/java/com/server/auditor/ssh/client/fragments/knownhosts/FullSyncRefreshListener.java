/*
 * Singleton pull-to-refresh listener that starts a full sync on each swipe. It holds no state, so
 * one shared INSTANCE serves every list.
 */
package com.server.auditor.ssh.client.fragments.knownhosts;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.server.auditor.ssh.client.app.App;

public final class FullSyncRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public static final FullSyncRefreshListener INSTANCE = new FullSyncRefreshListener();

    private FullSyncRefreshListener() {
    }

    @Override
    public final void onRefresh() {
        App.getInstance().getSyncServiceHelper().startFullSync();
    }
}
