/*
 * Click listener that keeps a PortForwardingCreateRule and passes each click, with the clicked
 * view, to PortForwardingCreateRule.ClickBindings.handleSecondClick.
 */
package com.server.auditor.ssh.client.navigation;

import android.view.View;

public final class PortForwardingSecondClickListener implements View.OnClickListener {
    public final PortForwardingCreateRule portForwardingRule;

    public PortForwardingSecondClickListener(PortForwardingCreateRule portForwardingCreateRule) {
        this.portForwardingRule = portForwardingCreateRule;
    }

    @Override
    public final void onClick(View view) {
        PortForwardingCreateRule.ClickBindings.handleSecondClick(this.portForwardingRule, view);
    }
}
