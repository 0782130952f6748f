package com.server.auditor.ssh.client.navigation.auth;

public final class RegistrationSafetyNetSuccessListener implements t.e.a.b.f.f {
    public final Registration registration;

    public RegistrationSafetyNetSuccessListener(Registration registration) {
        this.registration = registration;
    }

    /**
     * The result must be a com.google.android.gms.safetynet.b.a, otherwise the cast throws
     * ClassCastException.
     */
    public final void a(Object obj) {
        Registration.ReCaptchaCoroutine.onRecaptchaToken(this.registration, (com.google.android.gms.safetynet.b.a) obj);
    }
}
