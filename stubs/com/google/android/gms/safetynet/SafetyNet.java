/*
 * Stand-in for Google Play services' SafetyNet (no Play services here): the client of its
 * reCAPTCHA check. See SafetyNetClient.
 */
package com.google.android.gms.safetynet;

import android.content.Context;

public final class SafetyNet {

    private SafetyNet() {
    }

    public static SafetyNetClient getClient(Context context) {
        return new SafetyNetClient();
    }
}
