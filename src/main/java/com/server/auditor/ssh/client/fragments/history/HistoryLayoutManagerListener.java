/*
 * Adapts the adaptive grid controller's callback to the history fragment: once the grid layout
 * manager is ready, it is passed unchanged to onGridLayoutReady.
 */
package com.server.auditor.ssh.client.fragments.history;

import androidx.recyclerview.widget.GridLayoutManager;

import com.server.auditor.ssh.client.fragments.AdaptiveGridController;

public final class HistoryLayoutManagerListener implements AdaptiveGridController.GridLayoutListener {
    public final HistoryFragment fragment;

    public HistoryLayoutManagerListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLayoutManagerReady(GridLayoutManager gridLayoutManager) {
        this.fragment.onGridLayoutReady(gridLayoutManager);
    }
}
