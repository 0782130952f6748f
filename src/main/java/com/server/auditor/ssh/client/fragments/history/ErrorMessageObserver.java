/*
 * Forwards each observed value, cast to String, to the details fragment's static helper that shows
 * the error message; a null value passes through unchanged.
 */
package com.server.auditor.ssh.client.fragments.history;

import androidx.lifecycle.Observer;

public final class ErrorMessageObserver implements Observer {
    public final HistoryDetailsFragment fragment;

    public ErrorMessageObserver(HistoryDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        HistoryDetailsFragment.showErrorMessageStatic(this.fragment, (String) obj);
    }
}
