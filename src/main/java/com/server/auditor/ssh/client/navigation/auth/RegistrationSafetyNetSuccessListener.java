/*
 * Receives the successful SafetyNet reCAPTCHA token response of a Google Play services task; the
 * listener's type argument makes the response typed, so it is passed without a cast, along with
 * the captured Registration, to ReCaptchaCoroutineKt.onRecaptchaToken.
 */
package com.server.auditor.ssh.client.navigation.auth;

public final class RegistrationSafetyNetSuccessListener implements com.google.android.gms.tasks.OnSuccessListener<com.google.android.gms.safetynet.SafetyNetApi.RecaptchaTokenResponse> {
    public final Registration registration;

    public RegistrationSafetyNetSuccessListener(Registration registration) {
        this.registration = registration;
    }

    public final void onSuccess(com.google.android.gms.safetynet.SafetyNetApi.RecaptchaTokenResponse response) {
        ReCaptchaCoroutineKt.onRecaptchaToken(this.registration, response);
    }
}
