/*
 * Click listener holding one Login; each click on its view calls Login.onSecondaryButtonClick with
 * that Login and the view.
 */
package com.server.auditor.ssh.client.navigation.auth;

import android.view.View;

public final class LoginSecondaryClickListener implements View.OnClickListener {
    public final Login login;

    public LoginSecondaryClickListener(Login login) {
        this.login = login;
    }

    public final void onClick(View view) {
        Login.onSecondaryButtonClick(this.login, view);
    }
}
