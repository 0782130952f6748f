/*
 * Click listener that passes each click and its view, with the stored
 * PortForwardingDataForLocalRule, to ClickActions.onSecondClick on that class.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import android.view.View;

public final class LocalRuleOnClickListenerTwo implements View.OnClickListener {
    public final PortForwardingDataForLocalRule rule;

    public LocalRuleOnClickListenerTwo(PortForwardingDataForLocalRule rule) {
        this.rule = rule;
    }

    @Override
    public final void onClick(View view) {
        PortForwardingDataForLocalRule.ClickActions.onSecondClick(
                rule,
                view);
    }
}
