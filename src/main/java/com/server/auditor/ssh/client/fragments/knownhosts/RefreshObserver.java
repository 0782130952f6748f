package com.server.auditor.ssh.client.fragments.knownhosts;

import androidx.lifecycle.Observer;

/**
 * Forwards each sync-refreshing LiveData value to the fragment's refresh indicator, which treats
 * null as not refreshing.
 */
public final class RefreshObserver implements Observer<Boolean> {
    public final KnownHostsFragment fragment;

    public RefreshObserver(KnownHostsFragment knownHostsFragment) {
        this.fragment = knownHostsFragment;
    }

    @Override
    public final void onChanged(Boolean obj) {
        this.fragment.setRefreshing(obj);
    }
}
