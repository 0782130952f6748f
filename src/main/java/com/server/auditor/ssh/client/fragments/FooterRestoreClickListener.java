/*
 * Click listener that passes the clicked view and its owning plan overview fragment to the
 * fragment's static footer-restore click forwarder.
 */
package com.server.auditor.ssh.client.fragments;

import android.view.View;

public final class FooterRestoreClickListener implements View.OnClickListener {

   @Override
   public final void onClick(View view) {
      AbstractPlanOverviewFragment.forwardFooterRestoreClick(this.owner, view);
   }

   public final AbstractPlanOverviewFragment owner;

   public FooterRestoreClickListener(AbstractPlanOverviewFragment owner) {
      this.owner = owner;
   }
}
