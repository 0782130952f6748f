/*
 * Click listener that passes the clicked view and its owning plan overview fragment to
 * RestoreRequiredAlertTask.handleClick.
 */
package com.server.auditor.ssh.client.fragments;

import android.view.View;

public final class RestoreRequiredAlertClickListener implements View.OnClickListener {

   @Override
   public final void onClick(View view) {
      AbstractPlanOverviewFragment.RestoreRequiredAlertTask.handleClick(this.owner, view);
   }

   public final AbstractPlanOverviewFragment owner;

   public RestoreRequiredAlertClickListener(AbstractPlanOverviewFragment owner) {
      this.owner = owner;
   }
}
