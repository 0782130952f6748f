/*
 * Forwards each observed relative-date value, cast to String, to the details fragment's static
 * display helper; it holds only the fragment reference.
 */
package com.server.auditor.ssh.client.fragments.history;

import androidx.lifecycle.Observer;

public final class RelativeDateObserver implements Observer {
    public final HistoryDetailsFragment fragment;

    public RelativeDateObserver(HistoryDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        HistoryDetailsFragment.showRelativeDateStatic(this.fragment, (String) obj);
    }
}
