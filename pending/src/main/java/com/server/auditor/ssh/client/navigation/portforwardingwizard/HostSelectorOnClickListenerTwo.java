/*
 * Click listener that hands each click and its view to ViewInitializer.onNavigateClick, along with
 * the PortForwardingHostSelector it was constructed with; it keeps no state of its own.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import android.view.View;

public final class HostSelectorOnClickListenerTwo implements View.OnClickListener {
    public final PortForwardingHostSelector hostSelector;

    public HostSelectorOnClickListenerTwo(PortForwardingHostSelector hostSelector) {
        this.hostSelector = hostSelector;
    }

    @Override
    public final void onClick(View view) {
        PortForwardingHostSelector.ViewInitializer.onNavigateClick(
                hostSelector,
                view);
    }
}
