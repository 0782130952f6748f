/*
 * Stand-in for Google Play services' SafetyNet client (no Play services here): its reCAPTCHA
 * check takes the user as passed and answers a fresh token, which the local account server
 * (accountserver.AuthService) accepts on sign-up as a solved captcha.
 */
package com.google.android.gms.safetynet;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class SafetyNetClient {

    /** The start of every token this stand-in answers. */
    public static final String TOKEN_PREFIX = "local-recaptcha.";

    SafetyNetClient() {
    }

    public Task<SafetyNetApi.RecaptchaTokenResponse> verifyWithRecaptcha(String siteKey) {
        return Tasks.forResult(new SafetyNetApi.RecaptchaTokenResponse(TOKEN_PREFIX + UUID.randomUUID()));
    }
}
