/*
 * Observer that casts each emitted value to the view model's UiState and hands it to the dialog; a
 * value of another type fails the cast.
 */
package com.server.auditor.ssh.client.fragments;

import androidx.lifecycle.Observer;

public final class ConfirmAccessObserver implements Observer {

   @Override
   public final void onChanged(Object value) {
      ConfirmAccessPopUpDialog.dispatchUiState(this.owner, (ConfirmAccessPopUpViewModel.UiState) value);
   }

   public final ConfirmAccessPopUpDialog owner;

   public ConfirmAccessObserver(ConfirmAccessPopUpDialog owner) {
      this.owner = owner;
   }
}
