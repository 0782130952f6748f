/*
 * Click listener that forwards the clicked view to the history fragment's onEmptyClick handler and
 * adds no logic of its own.
 */
package com.server.auditor.ssh.client.fragments.history;

import android.view.View;

public final class HistoryViewClickListener implements View.OnClickListener {
    public final HistoryFragment fragment;

    public HistoryViewClickListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onEmptyClick(view);
    }
}
