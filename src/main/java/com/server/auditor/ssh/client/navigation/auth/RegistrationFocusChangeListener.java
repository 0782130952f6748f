/*
 * Reports focus changes on a view to Registration.callEmailFocusChanged, passing the stored
 * Registration, the view and whether it gained or lost focus.
 */
package com.server.auditor.ssh.client.navigation.auth;

public final class RegistrationFocusChangeListener implements android.view.View.OnFocusChangeListener {
   public final com.server.auditor.ssh.client.navigation.auth.Registration registration;

   public RegistrationFocusChangeListener(com.server.auditor.ssh.client.navigation.auth.Registration registration) {
      this.registration = registration;
   }

   @Override
   public final void onFocusChange(android.view.View view, boolean hasFocus) {
      // Called for both gaining and losing focus, with hasFocus telling the two apart.
      com.server.auditor.ssh.client.navigation.auth.Registration.callEmailFocusChanged(this.registration, view, hasFocus);
   }
}
