/*
 * Click listener that passes the clicked view and its owning confirm-access dialog to the dialog's
 * static confirm-click dispatcher.
 */
package com.server.auditor.ssh.client.fragments;

import android.view.View;

public final class ConfirmAccessConfirmClickListener implements View.OnClickListener {

   @Override
   public final void onClick(View view) {
      ConfirmAccessPopUpDialog.dispatchConfirmClick(this.owner, view);
   }

   public final ConfirmAccessPopUpDialog owner;

   public ConfirmAccessConfirmClickListener(ConfirmAccessPopUpDialog owner) {
      this.owner = owner;
   }
}
