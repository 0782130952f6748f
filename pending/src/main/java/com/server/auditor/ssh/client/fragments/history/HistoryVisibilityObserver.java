package com.server.auditor.ssh.client.fragments.history;

import androidx.lifecycle.f0_2;

/**
 * Passes each emitted value, cast to Boolean, to the fragment's onReloadConfirmed handler.
 */
public final class HistoryVisibilityObserver implements f0_2 {
    public final HistoryFragment fragment;

    public HistoryVisibilityObserver(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(Object obj) {
        this.fragment.onReloadConfirmed((Boolean) obj);
    }
}
