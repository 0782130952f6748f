/*
 * Forwards a click on a login dialog's confirm view to the static
 * Login.LoginDialogHandlers.onConfirmClick. It passes along the dialog model, the Login instance
 * and the AlertDialog captured at construction, plus the clicked view.
 */
package com.server.auditor.ssh.client.navigation.auth;

public final class LoginDialogClickListener implements android.view.View.OnClickListener {
   public final com.server.auditor.ssh.client.binding.LoginDialogModel model;
   public final com.server.auditor.ssh.client.navigation.auth.Login login;
   public final android.app.AlertDialog dialog;

   public LoginDialogClickListener(com.server.auditor.ssh.client.binding.LoginDialogModel model, com.server.auditor.ssh.client.navigation.auth.Login login, android.app.AlertDialog dialog) {
      this.model = model;
      this.login = login;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(android.view.View view) {
      // The handler is static, so it gets every piece of state as an argument rather than through
      // an inner-class reference.
      com.server.auditor.ssh.client.navigation.auth.Login.LoginDialogHandlers.onConfirmClick(this.model, this.login, this.dialog, view);
   }
}
