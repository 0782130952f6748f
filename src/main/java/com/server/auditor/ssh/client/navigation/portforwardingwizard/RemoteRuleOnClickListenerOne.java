/*
 * Click listener that passes each click and its view, with the stored
 * PortForwardingDataForRemoteRule, to ClickActions.onFirstClick on that class.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import android.view.View;

public final class RemoteRuleOnClickListenerOne implements View.OnClickListener {
    public final PortForwardingDataForRemoteRule rule;

    public RemoteRuleOnClickListenerOne(PortForwardingDataForRemoteRule rule) {
        this.rule = rule;
    }

    @Override
    public final void onClick(View view) {
        PortForwardingDataForRemoteRule.ClickActions.onFirstClick(
                rule,
                view);
    }
}
