/*
 * Single shared swipe-refresh listener, kept to one instance by its private constructor, that
 * forwards each refresh to a static handler on the snippet list base.
 */
package com.server.auditor.ssh.client.fragments.snippets;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public static final RefreshListener INSTANCE = new RefreshListener();

    private RefreshListener() {
    }

    @Override
    public final void onRefresh() {
        SnippetListFragmentBase.onSwipeRefresh();
    }
}
