/*
 * Click listener that passes the clicked view and its owning plan overview fragment to the
 * fragment's static feature-monthly click forwarder.
 */
package com.server.auditor.ssh.client.fragments;

import android.view.View;

public final class FeatureMonthlyClickListener implements View.OnClickListener {

   @Override
   public final void onClick(View view) {
      AbstractPlanOverviewFragment.forwardFeatureMonthlyClick(this.owner, view);
   }

   public final AbstractPlanOverviewFragment owner;

   public FeatureMonthlyClickListener(AbstractPlanOverviewFragment owner) {
      this.owner = owner;
   }
}
