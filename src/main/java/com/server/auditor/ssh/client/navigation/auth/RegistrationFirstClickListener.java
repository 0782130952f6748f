/*
 * Routes a click to Registration.callNavigateUpClick, passing the Registration instance held since
 * construction and the clicked view.
 */
package com.server.auditor.ssh.client.navigation.auth;

public final class RegistrationFirstClickListener implements android.view.View.OnClickListener {
   public final com.server.auditor.ssh.client.navigation.auth.Registration registration;

   public RegistrationFirstClickListener(com.server.auditor.ssh.client.navigation.auth.Registration registration) {
      this.registration = registration;
   }

   @Override
   public final void onClick(android.view.View view) {
      // Holds no state beyond that reference, so it can be reused for several views.
      com.server.auditor.ssh.client.navigation.auth.Registration.callNavigateUpClick(this.registration, view);
   }
}
