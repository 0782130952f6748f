/*
 * Click listener that forwards each click and its view to InitViewCoroutine.onNextClick, along
 * with the PortForwardingDynamicRuleIntermediateHost it was constructed with.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import android.view.View;

public final class DynamicHostOnClickListenerTwo implements View.OnClickListener {
    public final PortForwardingDynamicRuleIntermediateHost host;

    public DynamicHostOnClickListenerTwo(PortForwardingDynamicRuleIntermediateHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        PortForwardingDynamicRuleIntermediateHost.InitViewCoroutine.onNextClick(
                host,
                view);
    }
}
