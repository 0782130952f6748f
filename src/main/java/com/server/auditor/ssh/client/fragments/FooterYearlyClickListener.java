/*
 * Click listener that passes the clicked view and its owning plan overview fragment to the
 * fragment's static footer-yearly click forwarder.
 */
package com.server.auditor.ssh.client.fragments;

import android.view.View;

public final class FooterYearlyClickListener implements View.OnClickListener {

   @Override
   public final void onClick(View view) {
      AbstractPlanOverviewFragment.forwardFooterYearlyClick(this.owner, view);
   }

   public final AbstractPlanOverviewFragment owner;

   public FooterYearlyClickListener(AbstractPlanOverviewFragment owner) {
      this.owner = owner;
   }
}
