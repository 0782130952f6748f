/*
 * Observes a stream of values and passes each one to Login.callAuthResponse, together with the
 * Login instance and the navigation back stack entry captured at construction.
 */
package com.server.auditor.ssh.client.navigation.auth;

public final class LoginResultListener implements androidx.lifecycle.Observer {
   public final com.server.auditor.ssh.client.navigation.auth.Login login;
   public final androidx.navigation.NavBackStackEntry backStackEntry;

   public LoginResultListener(com.server.auditor.ssh.client.navigation.auth.Login login, androidx.navigation.NavBackStackEntry backStackEntry) {
      this.login = login;
      this.backStackEntry = backStackEntry;
   }

   @Override
   public final void onChanged(Object value) {
      // The untyped value is cast to Login2faAuthResponseModel, so a value of any other type
      // throws ClassCastException, while null passes through.
      com.server.auditor.ssh.client.navigation.auth.Login.callAuthResponse(this.login, this.backStackEntry, (com.server.auditor.ssh.client.contracts.auth.Login2faAuthResponseModel)value);
   }
}
