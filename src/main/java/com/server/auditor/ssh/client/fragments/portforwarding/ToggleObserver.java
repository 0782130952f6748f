/*
 * Lifecycle Observer that casts each emitted value to Boolean and passes it to the fragment's
 * setRefreshing.
 */
package com.server.auditor.ssh.client.fragments.portforwarding;

import androidx.lifecycle.Observer;

public final class ToggleObserver implements Observer {

    public final PortForwardingFragment fragment;

    public ToggleObserver(PortForwardingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        fragment.setRefreshing((Boolean) obj);
    }
}
