/*
 * Relays clicks to PortForwardingLocalIntermediateHost.InitViewAction.onBackClickListener, so this
 * First listener is the back handler; the stored intermediateHost and the clicked view are passed
 * through unchanged.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import android.view.View;

public final class LocalIntermediateHostFirstClickListener implements View.OnClickListener {
    public final PortForwardingLocalIntermediateHost intermediateHost;

    public LocalIntermediateHostFirstClickListener(PortForwardingLocalIntermediateHost intermediateHost) {
        this.intermediateHost = intermediateHost;
    }

    @Override
    public final void onClick(View view) {
        PortForwardingLocalIntermediateHost.InitViewAction.onBackClickListener(this.intermediateHost, view);
    }
}
