/*
 * Sends a click to Registration.callSignInLinkClick, passing the Registration instance supplied at
 * construction together with the clicked view.
 */
package com.server.auditor.ssh.client.navigation.auth;

public final class RegistrationFourthClickListener implements android.view.View.OnClickListener {
   public final com.server.auditor.ssh.client.navigation.auth.Registration registration;

   public RegistrationFourthClickListener(com.server.auditor.ssh.client.navigation.auth.Registration registration) {
      this.registration = registration;
   }

   @Override
   public final void onClick(android.view.View view) {
      // Adds no logic of its own; all behaviour lives in the static handler.
      com.server.auditor.ssh.client.navigation.auth.Registration.callSignInLinkClick(this.registration, view);
   }
}
