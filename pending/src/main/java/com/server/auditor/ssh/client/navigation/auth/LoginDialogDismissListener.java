/*
 * Relays a dialog's dismissal to Login.LoginDialogHandlers.onDismiss, together with the g0 value
 * captured at construction.
 */
package com.server.auditor.ssh.client.navigation.auth;

public final class LoginDialogDismissListener implements android.content.DialogInterface.OnDismissListener {
   public final z.n0.d.g0 owner;

   public LoginDialogDismissListener(z.n0.d.g0 owner) {
      this.owner = owner;
   }

   @Override
   public final void onDismiss(android.content.DialogInterface dialog) {
      // Passes the DialogInterface that was dismissed, not a stored reference.
      com.server.auditor.ssh.client.navigation.auth.Login.LoginDialogHandlers.onDismiss(this.owner, dialog);
   }
}
