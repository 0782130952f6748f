/*
 * Forwards a click on its view to PortForwardingTypeSelector.InitViewCoroutine.onNextClicked,
 * together with the selector given at construction, so the view can use it as a plain
 * View.OnClickListener.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import android.view.View;

public final class PortForwardingThirdClickListener implements View.OnClickListener {
    public final PortForwardingTypeSelector selector;

    public PortForwardingThirdClickListener(PortForwardingTypeSelector selector) {
        this.selector = selector;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PortForwardingTypeSelector.InitViewCoroutine.onNextClicked(this.selector, view);
    }
}
