/*
 * Routes a view click to the static Login.callLoginClick. It hands over the Login instance
 * captured at construction together with the clicked view, and keeps no other state.
 */
package com.server.auditor.ssh.client.navigation.auth;

public final class LoginClickListener implements android.view.View.OnClickListener {
   public final com.server.auditor.ssh.client.navigation.auth.Login login;

   public LoginClickListener(com.server.auditor.ssh.client.navigation.auth.Login login) {
      this.login = login;
   }

   @Override
   public final void onClick(android.view.View view) {
      com.server.auditor.ssh.client.navigation.auth.Login.callLoginClick(this.login, view);
   }
}
