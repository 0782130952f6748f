/*
 * Click listener tied to one Login; every click is passed, with that Login, to
 * Login.onOptionButtonClick.
 */
package com.server.auditor.ssh.client.navigation.auth;

import android.view.View;

public final class LoginOptionClickListener implements View.OnClickListener {
    public final Login login;

    public LoginOptionClickListener(Login login) {
        this.login = login;
    }

    public final void onClick(View view) {
        Login.onOptionButtonClick(this.login, view);
    }
}
