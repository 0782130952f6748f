/*
 * Receives the registration launcher's result, casts it to ActivityResult and passes it to the
 * activity's onRegistrationActivityResult; a value of any other type fails the cast.
 */
package com.server.auditor.ssh.client.onboarding;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ActivityResultListener implements ActivityResultCallback {
    public final OnboardingActivity activity;

    public ActivityResultListener(OnboardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object it) {
        activity.onRegistrationActivityResult((ActivityResult) it);
    }
}
