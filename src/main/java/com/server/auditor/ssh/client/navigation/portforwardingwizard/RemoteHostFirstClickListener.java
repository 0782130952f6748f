/*
 * Routes clicks to PortForwardingRemoteHost.InitViewCoroutine.handleBackClick, so this First
 * listener is the back handler, and passes the stored remoteHost and the view.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import android.view.View;

public final class RemoteHostFirstClickListener implements View.OnClickListener {
    public final PortForwardingRemoteHost remoteHost;

    public RemoteHostFirstClickListener(PortForwardingRemoteHost remoteHost) {
        this.remoteHost = remoteHost;
    }

    @Override
    public final void onClick(View view) {
        PortForwardingRemoteHost.InitViewCoroutine.handleBackClick(this.remoteHost, view);
    }
}
