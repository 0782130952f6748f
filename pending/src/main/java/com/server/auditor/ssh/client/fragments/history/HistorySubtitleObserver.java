package com.server.auditor.ssh.client.fragments.history;

import androidx.lifecycle.f0_2;

/**
 * Sends each emitted value, cast to CharSequence, to the fragment's alias display.
 */
public final class HistorySubtitleObserver implements f0_2 {
    public final HistoryDetailsFragment fragment;

    public HistorySubtitleObserver(HistoryDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(Object obj) {
        HistoryDetailsFragment.showAliasStatic(this.fragment, (CharSequence) obj);
    }
}
