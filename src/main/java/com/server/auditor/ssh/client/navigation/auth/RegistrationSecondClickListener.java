/*
 * Passes a click to Registration.callContinueClick, passing the Registration instance captured at
 * construction and the view that was clicked.
 */
package com.server.auditor.ssh.client.navigation.auth;

public final class RegistrationSecondClickListener implements android.view.View.OnClickListener {
   public final com.server.auditor.ssh.client.navigation.auth.Registration registration;

   public RegistrationSecondClickListener(com.server.auditor.ssh.client.navigation.auth.Registration registration) {
      this.registration = registration;
   }

   @Override
   public final void onClick(android.view.View view) {
      // Adds no logic of its own; all behaviour lives in the static handler.
      com.server.auditor.ssh.client.navigation.auth.Registration.callContinueClick(this.registration, view);
   }
}
