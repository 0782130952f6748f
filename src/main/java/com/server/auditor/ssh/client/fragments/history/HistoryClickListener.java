/*
 * Click handler that hands the clicked view to the details fragment's static reconnect helper; it
 * keeps no state beyond the fragment reference.
 */
package com.server.auditor.ssh.client.fragments.history;

import android.view.View;

public final class HistoryClickListener implements View.OnClickListener {
    public final HistoryDetailsFragment fragment;

    public HistoryClickListener(HistoryDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        HistoryDetailsFragment.startReconnectingStatic(this.fragment, view);
    }
}
