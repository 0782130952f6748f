/*
 * Relays a swipe-to-refresh gesture from SwipeRefreshLayout to
 * SnippetListFragmentBase.onRefreshRequested for the fragment given at construction, keeping no
 * state beyond that reference.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SnippetListFragmentBase fragment;

    public RefreshListener(SnippetListFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        SnippetListFragmentBase.onRefreshRequested(this.fragment);
    }
}
