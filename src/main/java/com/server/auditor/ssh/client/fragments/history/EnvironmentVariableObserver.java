/*
 * Passes every observed value, cast to String, to the details fragment's static helper that shows
 * environment variables; a value of another type throws ClassCastException.
 */
package com.server.auditor.ssh.client.fragments.history;

import androidx.lifecycle.Observer;

public final class EnvironmentVariableObserver implements Observer {
    public final HistoryDetailsFragment fragment;

    public EnvironmentVariableObserver(HistoryDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        HistoryDetailsFragment.showEnvironmentVariablesStatic(this.fragment, (String) obj);
    }
}
