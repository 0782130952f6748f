/*
 * Relays clicks to PortForwardingLocalIntermediateHost.InitViewAction.onNextClickListener, so this
 * Second listener is the next handler; it passes along the intermediateHost given to the
 * constructor.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import android.view.View;

public final class LocalIntermediateHostSecondClickListener implements View.OnClickListener {
    public final PortForwardingLocalIntermediateHost intermediateHost;

    public LocalIntermediateHostSecondClickListener(PortForwardingLocalIntermediateHost intermediateHost) {
        this.intermediateHost = intermediateHost;
    }

    @Override
    public final void onClick(View view) {
        PortForwardingLocalIntermediateHost.InitViewAction.onNextClickListener(this.intermediateHost, view);
    }
}
