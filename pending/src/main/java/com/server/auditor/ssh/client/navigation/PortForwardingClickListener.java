/*
 * Routes every click on its view to
 * PortForwardingCreateRule$PortForwardingRuleHandler.handleClick, along with the rule given at
 * construction and the view that was clicked.
 */
package com.server.auditor.ssh.client.navigation;

import android.view.View;

public final class PortForwardingClickListener implements View.OnClickListener {
    public final PortForwardingCreateRule rule;

    public PortForwardingClickListener(PortForwardingCreateRule portForwardingCreateRule) {
        this.rule = portForwardingCreateRule;
    }

    @Override
    public final void onClick(View view) {
        PortForwardingCreateRule$PortForwardingRuleHandler.handleClick(this.rule, view);
    }
}
