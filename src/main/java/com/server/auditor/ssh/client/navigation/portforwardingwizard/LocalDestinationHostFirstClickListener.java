/*
 * Relays a click to
 * PortForwardingLocalDestinationHost.LocalDestinationHostClickHandler.onFirstClick with the
 * destinationHost captured at construction, and leaves all handling to that static method.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import android.view.View;

public final class LocalDestinationHostFirstClickListener implements View.OnClickListener {
    public final PortForwardingLocalDestinationHost destinationHost;

    public LocalDestinationHostFirstClickListener(PortForwardingLocalDestinationHost destinationHost) {
        this.destinationHost = destinationHost;
    }

    @Override
    public final void onClick(View view) {
        PortForwardingLocalDestinationHost.LocalDestinationHostClickHandler.onFirstClick(this.destinationHost, view);
    }
}
