/*
 * Forwards a click to
 * PortForwardingRemoteDestinationHost.RemoteDestinationHostClickHandler.onFirstClick, giving it
 * the destinationHost held in the final field and the view that was clicked.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import android.view.View;

public final class RemoteDestinationHostFirstClickListener implements View.OnClickListener {
    public final PortForwardingRemoteDestinationHost destinationHost;

    public RemoteDestinationHostFirstClickListener(PortForwardingRemoteDestinationHost destinationHost) {
        this.destinationHost = destinationHost;
    }

    @Override
    public final void onClick(View view) {
        PortForwardingRemoteDestinationHost.RemoteDestinationHostClickHandler.onFirstClick(this.destinationHost, view);
    }
}
