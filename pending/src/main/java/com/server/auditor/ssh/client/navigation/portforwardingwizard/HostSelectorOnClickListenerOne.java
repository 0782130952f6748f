/*
 * Click listener that forwards each click and its clicked view to
 * PathManagerInitializer.onHostClick, together with the PortForwardingHostSelector it was built
 * with; it keeps no other state.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import android.view.View;

public final class HostSelectorOnClickListenerOne implements View.OnClickListener {
    public final PortForwardingHostSelector hostSelector;

    public HostSelectorOnClickListenerOne(PortForwardingHostSelector hostSelector) {
        this.hostSelector = hostSelector;
    }

    @Override
    public final void onClick(View view) {
        PortForwardingHostSelector.PathManagerInitializer.onHostClick(
                hostSelector,
                view);
    }
}
