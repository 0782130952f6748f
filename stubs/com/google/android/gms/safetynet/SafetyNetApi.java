/*
 * Stand-in for Google Play services' SafetyNet API (no Play services here): the answer of its
 * reCAPTCHA check. See SafetyNetClient.
 */
package com.google.android.gms.safetynet;

public interface SafetyNetApi {

    /** A solved reCAPTCHA: the token the app hands on to its sign-up. */
    class RecaptchaTokenResponse {
        private final String tokenResult;

        RecaptchaTokenResponse(String tokenResult) {
            this.tokenResult = tokenResult;
        }

        public String getTokenResult() {
            return tokenResult;
        }
    }
}
