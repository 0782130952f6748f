/*
 * Passes each click to
 * PortForwardingLocalDestinationHost.LocalDestinationHostClickHandler.onSecondClick, supplying the
 * stored destinationHost and the clicked view; the listener itself holds no other state.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import android.view.View;

public final class LocalDestinationHostSecondClickListener implements View.OnClickListener {
    public final PortForwardingLocalDestinationHost destinationHost;

    public LocalDestinationHostSecondClickListener(PortForwardingLocalDestinationHost destinationHost) {
        this.destinationHost = destinationHost;
    }

    @Override
    public final void onClick(View view) {
        PortForwardingLocalDestinationHost.LocalDestinationHostClickHandler.onSecondClick(this.destinationHost, view);
    }
}
