/*
 * Forwards each click it receives to
 * PortForwardingLabelForRule.LabelForRuleClickHandler.onFirstClick, passing the stored
 * labelForRule together with the clicked view.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import android.view.View;

public final class LabelForRuleFirstClickListener implements View.OnClickListener {
    public final PortForwardingLabelForRule labelForRule;

    public LabelForRuleFirstClickListener(PortForwardingLabelForRule labelForRule) {
        this.labelForRule = labelForRule;
    }

    @Override
    public final void onClick(View view) {
        PortForwardingLabelForRule.LabelForRuleClickHandler.onFirstClick(this.labelForRule, view);
    }
}
