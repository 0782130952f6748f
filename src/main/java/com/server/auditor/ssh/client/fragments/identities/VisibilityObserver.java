/*
 * Lifecycle observer declared on the raw Observer type. It casts each value to Boolean, letting
 * null through, and hands it to the fragment's onRefreshingChanged.
 */
package com.server.auditor.ssh.client.fragments.identities;

import androidx.lifecycle.Observer;

public final class VisibilityObserver implements Observer {

    public final IdentitiesFragment fragment;

    public VisibilityObserver(IdentitiesFragment identitiesFragment) {
        this.fragment = identitiesFragment;
    }

    @Override
    public final void onChanged(Object bool) {
        this.fragment.onRefreshingChanged((Boolean) bool);
    }
}
