/*
 * Click listener that passes the clicked view and its owning TermiusProPlanOverviewToSignUp
 * fragment to InitViewsCoroutine.handleFirstClick.
 */
package com.server.auditor.ssh.client.fragments;

import android.view.View;

public final class PlanOverviewFirstClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        TermiusProPlanOverviewToSignUp.InitViewsCoroutine.handleFirstClick(this.owner, view);
    }

    public final TermiusProPlanOverviewToSignUp owner;

    public PlanOverviewFirstClickListener(TermiusProPlanOverviewToSignUp owner) {
        this.owner = owner;
    }
}
