/*
 * Relays each LiveData value to the details fragment as the connection time, casting it to String
 * and calling the fragment's static display helper.
 */
package com.server.auditor.ssh.client.fragments.history;

import androidx.lifecycle.Observer;

public final class ConnectionTimeObserver implements Observer {
    public final HistoryDetailsFragment fragment;

    public ConnectionTimeObserver(HistoryDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        HistoryDetailsFragment.showConnectionTimeStatic(this.fragment, (String) obj);
    }
}
