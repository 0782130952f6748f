/*
 * Click listener that passes the clicked view and its owning plan overview fragment to the
 * fragment's static feature-comparison click forwarder.
 */
package com.server.auditor.ssh.client.fragments;

import android.view.View;

public final class FeatureComparisonClickListener implements View.OnClickListener {

   @Override
   public final void onClick(View view) {
      AbstractPlanOverviewFragment.forwardFeatureComparisonClick(this.owner, view);
   }

   public final AbstractPlanOverviewFragment owner;

   public FeatureComparisonClickListener(AbstractPlanOverviewFragment owner) {
      this.owner = owner;
   }
}
