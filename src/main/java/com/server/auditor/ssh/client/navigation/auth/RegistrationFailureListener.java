/*
 * Failure hook for a Google Play services task: the exception, with the captured Registration,
 * goes to ReCaptchaCoroutineKt.onRecaptchaError.
 */
package com.server.auditor.ssh.client.navigation.auth;

public final class RegistrationFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    public final Registration registration;

    public RegistrationFailureListener(Registration registration) {
        this.registration = registration;
    }

    public final void onFailure(Exception exc) {
        ReCaptchaCoroutineKt.onRecaptchaError(this.registration, exc);
    }
}
