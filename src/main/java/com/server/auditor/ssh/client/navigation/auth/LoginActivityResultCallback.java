/*
 * Adapts an activity-result callback to one Login: each result is cast to ActivityResult and
 * passed, with that Login, to Login.handleActivityResult.
 */
package com.server.auditor.ssh.client.navigation.auth;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class LoginActivityResultCallback implements ActivityResultCallback {
    public final Login login;

    public LoginActivityResultCallback(Login login) {
        this.login = login;
    }

    public final void onActivityResult(Object result) {
        Login.handleActivityResult(this.login, (ActivityResult) result);
    }
}
