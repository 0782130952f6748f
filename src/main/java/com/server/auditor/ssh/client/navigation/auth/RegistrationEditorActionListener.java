/*
 * Forwards a TextView editor action, such as an IME action key, to the static
 * Registration.callEditorAction. It passes the Registration captured at construction with the
 * view, action id and key event.
 */
package com.server.auditor.ssh.client.navigation.auth;

public final class RegistrationEditorActionListener implements android.widget.TextView.OnEditorActionListener {
   public final com.server.auditor.ssh.client.navigation.auth.Registration registration;

   public RegistrationEditorActionListener(com.server.auditor.ssh.client.navigation.auth.Registration registration) {
      this.registration = registration;
   }

   @Override
   public final boolean onEditorAction(android.widget.TextView view, int actionId, android.view.KeyEvent event) {
      // The handler's boolean is returned unchanged; Android treats true as the action having been
      // consumed.
      return com.server.auditor.ssh.client.navigation.auth.Registration.callEditorAction(this.registration, view, actionId, event);
   }
}
