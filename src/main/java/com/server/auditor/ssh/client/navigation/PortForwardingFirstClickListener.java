/*
 * Click listener that keeps a PortForwardingCreateRule and passes each click, with the clicked
 * view, to PortForwardingCreateRule.ClickBindings.handleFirstClick.
 */
package com.server.auditor.ssh.client.navigation;

import android.view.View;

public final class PortForwardingFirstClickListener implements View.OnClickListener {
    public final PortForwardingCreateRule portForwardingRule;

    public PortForwardingFirstClickListener(PortForwardingCreateRule portForwardingCreateRule) {
        this.portForwardingRule = portForwardingCreateRule;
    }

    @Override
    public final void onClick(View view) {
        PortForwardingCreateRule.ClickBindings.handleFirstClick(this.portForwardingRule, view);
    }
}
