/*
 * Observes emitted values: each one is cast to AuthResponseModel and handed to
 * Login.handleAuthResponse, together with the Login and the back-stack entry captured at
 * construction.
 */
package com.server.auditor.ssh.client.navigation.auth;

import androidx.lifecycle.Observer;
import androidx.navigation.NavBackStackEntry;

import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel;

public final class LoginAuthResponseObserver implements Observer {
    public final Login login;
    public final NavBackStackEntry navEntry;

    public LoginAuthResponseObserver(Login login, NavBackStackEntry navBackStackEntry) {
        this.login = login;
        this.navEntry = navBackStackEntry;
    }

    public final void onChanged(Object value) {
        Login.handleAuthResponse(this.login, this.navEntry, (AuthResponseModel) value);
    }
}
