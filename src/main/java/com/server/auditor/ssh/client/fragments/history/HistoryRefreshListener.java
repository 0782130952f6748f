/*
 * Swipe-to-refresh listener that calls the fragment's static requestSync helper on every pull
 * gesture; it holds no state besides the fragment.
 */
package com.server.auditor.ssh.client.fragments.history;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class HistoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final HistoryFragment fragment;

    public HistoryRefreshListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        HistoryFragment.requestSync(this.fragment);
    }
}
