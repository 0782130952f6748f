/*
 * Click listener that passes the clicked view and its owning plan overview fragment to the
 * fragment's static footer-monthly click forwarder.
 */
package com.server.auditor.ssh.client.fragments;

import android.view.View;

public final class FooterMonthlyClickListener implements View.OnClickListener {

   @Override
   public final void onClick(View view) {
      AbstractPlanOverviewFragment.forwardFooterMonthlyClick(this.owner, view);
   }

   public final AbstractPlanOverviewFragment owner;

   public FooterMonthlyClickListener(AbstractPlanOverviewFragment owner) {
      this.owner = owner;
   }
}
