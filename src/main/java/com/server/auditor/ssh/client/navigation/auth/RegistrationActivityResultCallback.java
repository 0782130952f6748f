/*
 * Passes each activity result, cast to ActivityResult, with the Registration captured at
 * construction, to Registration.handleActivityResult; a result of any other type throws
 * ClassCastException.
 */
package com.server.auditor.ssh.client.navigation.auth;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class RegistrationActivityResultCallback implements ActivityResultCallback {
    public final Registration registration;

    public RegistrationActivityResultCallback(Registration registration) {
        this.registration = registration;
    }

    public final void onActivityResult(Object result) {
        Registration.handleActivityResult(this.registration, (ActivityResult) result);
    }
}
