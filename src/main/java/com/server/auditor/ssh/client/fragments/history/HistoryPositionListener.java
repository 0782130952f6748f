/*
 * Receives the id of a newly allocated session and passes it to the details fragment's static
 * helper that updates its active connection.
 */
package com.server.auditor.ssh.client.fragments.history;

import com.server.auditor.ssh.client.callbacks.HistoryPositionCallback;

public final class HistoryPositionListener implements HistoryPositionCallback {
    public final HistoryDetailsFragment fragment;

    public HistoryPositionListener(HistoryDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSessionAllocated(int sessionId) {
        HistoryDetailsFragment.updateActiveConnectionStatic(this.fragment, sessionId);
    }
}
