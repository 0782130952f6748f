/*
 * Click listener that passes each click and its view, with the stored
 * PortForwardingDataForLocalRule, to ClickActions.onFirstClick on that class.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import android.view.View;

public final class LocalRuleOnClickListenerOne implements View.OnClickListener {
    public final PortForwardingDataForLocalRule rule;

    public LocalRuleOnClickListenerOne(PortForwardingDataForLocalRule rule) {
        this.rule = rule;
    }

    @Override
    public final void onClick(View view) {
        PortForwardingDataForLocalRule.ClickActions.onFirstClick(
                rule,
                view);
    }
}
