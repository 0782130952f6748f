/*
 * Routes clicks to PortForwardingRemoteHost.InitViewCoroutine.handleNextClick, so this Second
 * listener is the next handler, and passes the stored remoteHost and the view.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import android.view.View;

public final class RemoteHostSecondClickListener implements View.OnClickListener {
    public final PortForwardingRemoteHost remoteHost;

    public RemoteHostSecondClickListener(PortForwardingRemoteHost remoteHost) {
        this.remoteHost = remoteHost;
    }

    @Override
    public final void onClick(View view) {
        PortForwardingRemoteHost.InitViewCoroutine.handleNextClick(this.remoteHost, view);
    }
}
