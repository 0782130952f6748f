/*
 * Kotlin no-argument function that calls stopProgress on the view holder it was built with, then
 * returns null.
 */
package com.server.auditor.ssh.client.fragments.portforwarding;

import kotlin.jvm.functions.Function0;

public final class ResetCallback implements Function0 {

    public final PFRulesAdapter.PFRuleViewHolder presenter;

    public ResetCallback(PFRulesAdapter.PFRuleViewHolder presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object invoke() {
        presenter.stopProgress();
        return null;
    }
}
