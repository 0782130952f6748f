/*
 * Routes each activity result, cast to ActivityResult, together with the Login captured at
 * construction, to Login.handleLauncherResult rather than handleActivityResult.
 */
package com.server.auditor.ssh.client.navigation.auth;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class LoginActivityResultListener implements ActivityResultCallback {
    public final Login login;

    public LoginActivityResultListener(Login login) {
        this.login = login;
    }

    public final void onActivityResult(Object result) {
        Login.handleLauncherResult(this.login, (ActivityResult) result);
    }
}
