/*
 * Click listener that passes the clicked view and its owning plan overview fragment to the
 * fragment's static footer-subscribe click forwarder.
 */
package com.server.auditor.ssh.client.fragments;

import android.view.View;

public final class FooterSubscribeClickListener implements View.OnClickListener {

   @Override
   public final void onClick(View view) {
      AbstractPlanOverviewFragment.forwardFooterSubscribeClick(this.owner, view);
   }

   public final AbstractPlanOverviewFragment owner;

   public FooterSubscribeClickListener(AbstractPlanOverviewFragment owner) {
      this.owner = owner;
   }
}
