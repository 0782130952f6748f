/*
 * Observes the title LiveData and passes each value, cast to CharSequence, to the details
 * fragment's static helper that shows the alias.
 */
package com.server.auditor.ssh.client.fragments.history;

import androidx.lifecycle.Observer;

public final class HistorySubtitleObserver implements Observer {
    public final HistoryDetailsFragment fragment;

    public HistorySubtitleObserver(HistoryDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        HistoryDetailsFragment.showAliasStatic(this.fragment, (CharSequence) obj);
    }
}
