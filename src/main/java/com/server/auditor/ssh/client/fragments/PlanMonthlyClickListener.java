/*
 * Click listener that passes the clicked view and its owning plan overview fragment to the
 * fragment's static plan-monthly click forwarder.
 */
package com.server.auditor.ssh.client.fragments;

import android.view.View;

public final class PlanMonthlyClickListener implements View.OnClickListener {

   @Override
   public final void onClick(View view) {
      AbstractPlanOverviewFragment.forwardPlanMonthlyClick(this.owner, view);
   }

   public final AbstractPlanOverviewFragment owner;

   public PlanMonthlyClickListener(AbstractPlanOverviewFragment owner) {
      this.owner = owner;
   }
}
