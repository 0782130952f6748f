/*
 * Casts each observed value to Boolean and passes it to the fragment's onReloadConfirmed; a null
 * value is passed on as null.
 */
package com.server.auditor.ssh.client.fragments.history;

import androidx.lifecycle.Observer;

public final class HistoryVisibilityObserver implements Observer {
    public final HistoryFragment fragment;

    public HistoryVisibilityObserver(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        this.fragment.onReloadConfirmed((Boolean) obj);
    }
}
