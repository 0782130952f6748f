package com.server.auditor.ssh.client.navigation.auth;

public final class RegistrationFailureListener implements t.e.a.b.f.e {
    public final Registration registration;

    public RegistrationFailureListener(Registration registration) {
        this.registration = registration;
    }

    /**
     * Passes the exception unchanged to the ReCaptchaCoroutine error handler of the Registration
     * held here.
     */
    public final void d(Exception exc) {
        Registration.ReCaptchaCoroutine.onRecaptchaError(this.registration, exc);
    }
}
