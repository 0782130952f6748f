/*
 * Forwards a click on its view to PortForwardingTypeSelector.InitViewCoroutine.onFinishClicked,
 * together with the selector given at construction, so the view can use it as a plain
 * View.OnClickListener.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import android.view.View;

public final class PortForwardingFirstClickListener implements View.OnClickListener {
    public final PortForwardingTypeSelector selector;

    public PortForwardingFirstClickListener(PortForwardingTypeSelector selector) {
        this.selector = selector;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PortForwardingTypeSelector.InitViewCoroutine.onFinishClicked(this.selector, view);
    }
}
