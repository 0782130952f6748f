/*
 * Hands a click to Registration.callLoginClick together with the Registration captured at
 * construction and the clicked view.
 */
package com.server.auditor.ssh.client.navigation.auth;

public final class RegistrationThirdClickListener implements android.view.View.OnClickListener {
   public final com.server.auditor.ssh.client.navigation.auth.Registration registration;

   public RegistrationThirdClickListener(com.server.auditor.ssh.client.navigation.auth.Registration registration) {
      this.registration = registration;
   }

   @Override
   public final void onClick(android.view.View view) {
      // Adds no logic of its own; all behaviour lives in the static handler.
      com.server.auditor.ssh.client.navigation.auth.Registration.callLoginClick(this.registration, view);
   }
}
