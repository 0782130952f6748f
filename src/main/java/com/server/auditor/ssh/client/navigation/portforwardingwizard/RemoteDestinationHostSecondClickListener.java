/*
 * Delegates each click to
 * PortForwardingRemoteDestinationHost.RemoteDestinationHostClickHandler.onSecondClick, handing
 * over the destinationHost captured at construction together with the clicked view; no work
 * happens here.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import android.view.View;

public final class RemoteDestinationHostSecondClickListener implements View.OnClickListener {
    public final PortForwardingRemoteDestinationHost destinationHost;

    public RemoteDestinationHostSecondClickListener(PortForwardingRemoteDestinationHost destinationHost) {
        this.destinationHost = destinationHost;
    }

    @Override
    public final void onClick(View view) {
        PortForwardingRemoteDestinationHost.RemoteDestinationHostClickHandler.onSecondClick(this.destinationHost, view);
    }
}
