/*
 * Connects a SwipeRefreshLayout pull-to-refresh gesture to ContainerViewMode's static full-sync
 * request.
 */
package com.server.auditor.ssh.client.fragments.hostngroups;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Stateless shared instance; every refresh calls ContainerViewMode.requestFullSync.
 */
public final class FragmentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * The private constructor makes this the only instance, so the same object can be registered
     * on any number of layouts.
     */
    public static final FragmentRefreshListener INSTANCE = new FragmentRefreshListener();

    private FragmentRefreshListener() {
    }

    @Override
    public final void onRefresh() {
        ContainerViewMode.requestFullSync();
    }
}
