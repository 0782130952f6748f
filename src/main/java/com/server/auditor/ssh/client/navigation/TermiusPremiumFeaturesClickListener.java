/*
 * Click listener that passes each click and its view, together with the held
 * TermiusPremiumFeaturesListActivity, to that activity's static forwardMonthlyPlanClick method.
 */
package com.server.auditor.ssh.client.navigation;

import android.view.View;

public final class TermiusPremiumFeaturesClickListener implements View.OnClickListener {
    public final TermiusPremiumFeaturesListActivity activity;

    public TermiusPremiumFeaturesClickListener(TermiusPremiumFeaturesListActivity termiusPremiumFeaturesListActivity) {
        this.activity = termiusPremiumFeaturesListActivity;
    }

    @Override
    public final void onClick(View view) {
        TermiusPremiumFeaturesListActivity.forwardMonthlyPlanClick(this.activity, view);
    }
}
