package com.server.auditor.ssh.client.fragments.closerun;

import com.server.auditor.ssh.client.callbacks.HistoryPositionCallback;

/**
 * Passes each history position change straight to the fragment's addStartedConnectionPublic with the
 * same index.
 */
public final class IntCallbackForwarder implements HistoryPositionCallback {
    public final SnippetRunFragment target;

    public IntCallbackForwarder(SnippetRunFragment target) {
        this.target = target;
    }

    @Override
    public final void onSessionAllocated(int index) {
        target.addStartedConnectionPublic(index);
    }
}
