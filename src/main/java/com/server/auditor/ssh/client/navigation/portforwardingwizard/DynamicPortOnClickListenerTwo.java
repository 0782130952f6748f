/*
 * Click listener that passes each click and its view, with the stored
 * PortForwardingDynamicRuleLocalPort, to ClickActions.onSecondClick on that class.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import android.view.View;

public final class DynamicPortOnClickListenerTwo implements View.OnClickListener {
    public final PortForwardingDynamicRuleLocalPort port;

    public DynamicPortOnClickListenerTwo(PortForwardingDynamicRuleLocalPort port) {
        this.port = port;
    }

    @Override
    public final void onClick(View view) {
        PortForwardingDynamicRuleLocalPort.ClickActions.onSecondClick(
                port,
                view);
    }
}
