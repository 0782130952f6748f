/*
 * Swipe-to-refresh listener with no state, shared through INSTANCE; each refresh gesture calls the
 * static IdentitiesFragment.onSwipeRefresh without any fragment reference.
 */
package com.server.auditor.ssh.client.fragments.identities;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshLayoutListener implements SwipeRefreshLayout.OnRefreshListener {

    public static final RefreshLayoutListener INSTANCE = new RefreshLayoutListener();

    private RefreshLayoutListener() {
    }

    @Override
    public final void onRefresh() {
        IdentitiesFragment.onSwipeRefresh();
    }
}
