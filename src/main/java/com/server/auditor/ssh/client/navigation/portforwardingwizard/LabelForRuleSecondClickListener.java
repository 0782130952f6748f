/*
 * Hands each click to PortForwardingLabelForRule.LabelForRuleClickHandler.onSecondClick, along
 * with the labelForRule captured at construction and the view that was clicked.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard;

import android.view.View;

public final class LabelForRuleSecondClickListener implements View.OnClickListener {
    public final PortForwardingLabelForRule labelForRule;

    public LabelForRuleSecondClickListener(PortForwardingLabelForRule labelForRule) {
        this.labelForRule = labelForRule;
    }

    @Override
    public final void onClick(View view) {
        PortForwardingLabelForRule.LabelForRuleClickHandler.onSecondClick(this.labelForRule, view);
    }
}
