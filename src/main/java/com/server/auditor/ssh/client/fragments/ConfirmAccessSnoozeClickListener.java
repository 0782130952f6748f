/*
 * Click listener that passes the clicked view and its owning confirm-access dialog to the dialog's
 * static snooze-click dispatcher.
 */
package com.server.auditor.ssh.client.fragments;

import android.view.View;

public final class ConfirmAccessSnoozeClickListener implements View.OnClickListener {

   @Override
   public final void onClick(View view) {
      ConfirmAccessPopUpDialog.dispatchSnoozeClick(this.owner, view);
   }

   public final ConfirmAccessPopUpDialog owner;

   public ConfirmAccessSnoozeClickListener(ConfirmAccessPopUpDialog owner) {
      this.owner = owner;
   }
}
