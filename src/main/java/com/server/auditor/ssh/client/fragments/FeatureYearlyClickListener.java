/*
 * Click listener that passes the clicked view and its owning plan overview fragment to the
 * fragment's static feature-yearly click forwarder.
 */
package com.server.auditor.ssh.client.fragments;

import android.view.View;

public final class FeatureYearlyClickListener implements View.OnClickListener {

   @Override
   public final void onClick(View view) {
      AbstractPlanOverviewFragment.forwardFeatureYearlyClick(this.owner, view);
   }

   public final AbstractPlanOverviewFragment owner;

   public FeatureYearlyClickListener(AbstractPlanOverviewFragment owner) {
      this.owner = owner;
   }
}
