/*
 * Runnable that starts biometric authentication on the PinScreenActivity it was given, each time
 * it runs.
 */
package com.server.auditor.ssh.client.pincode;

public final class PinScreenTask implements Runnable {
    public final PinScreenActivity activity;

    public PinScreenTask(PinScreenActivity pinScreenActivity) {
        this.activity = pinScreenActivity;
    }

    @Override
    public final void run() {
        PinScreenActivity.BiometricAuthenticationCoroutine.startBiometricAuthentication(this.activity);
    }
}
