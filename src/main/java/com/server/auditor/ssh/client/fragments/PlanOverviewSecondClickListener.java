/*
 * Click listener that passes the clicked view and its owning TermiusProPlanOverviewToSignUp
 * fragment to InitViewsCoroutine.handleSecondClick.
 */
package com.server.auditor.ssh.client.fragments;

import android.view.View;

public final class PlanOverviewSecondClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        TermiusProPlanOverviewToSignUp.InitViewsCoroutine.handleSecondClick(this.owner, view);
    }

    public final TermiusProPlanOverviewToSignUp owner;

    public PlanOverviewSecondClickListener(TermiusProPlanOverviewToSignUp owner) {
        this.owner = owner;
    }
}
