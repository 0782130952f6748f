/*
 * Click listener that forwards each click and its view to InitViewCoroutine.onBackClick, along
 * with the PortForwardingDynamicRuleIntermediateHost it was constructed with.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import android.view.View;

public final class DynamicHostOnClickListenerOne implements View.OnClickListener {
    public final PortForwardingDynamicRuleIntermediateHost host;

    public DynamicHostOnClickListenerOne(PortForwardingDynamicRuleIntermediateHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        PortForwardingDynamicRuleIntermediateHost.InitViewCoroutine.onBackClick(
                host,
                view);
    }
}
