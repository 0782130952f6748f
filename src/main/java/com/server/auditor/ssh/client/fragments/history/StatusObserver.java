/*
 * Casts each observed status value to String and hands it to the details fragment's static helper
 * that shows the status.
 */
package com.server.auditor.ssh.client.fragments.history;

import androidx.lifecycle.Observer;

public final class StatusObserver implements Observer {
    public final HistoryDetailsFragment fragment;

    public StatusObserver(HistoryDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        HistoryDetailsFragment.showStatusStatic(this.fragment, (String) obj);
    }
}
