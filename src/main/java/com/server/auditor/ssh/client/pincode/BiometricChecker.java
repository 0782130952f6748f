package com.server.auditor.ssh.client.pincode;

import com.server.auditor.ssh.client.app.TermiusApplication;

public final class BiometricChecker {
    private final int sdkInt;

    public BiometricChecker(int i) {
        this.sdkInt = i;
    }

    /**
     * USE_BIOMETRIC is only checked from SDK 28 on; below that it counts as not granted.
     */
    private final boolean hasBiometricPermission() {
        return this.sdkInt >= 28 && androidx.core.content.ContextCompat.checkSelfPermission(TermiusApplication.getAppContext(), "android.permission.USE_BIOMETRIC") == 0;
    }

    private final boolean hasFingerprintPermission() {
        return androidx.core.content.ContextCompat.checkSelfPermission(TermiusApplication.getAppContext(), "android.permission.USE_FINGERPRINT") == 0;
    }

    /**
     * True if either permission is granted; the non-short-circuit | always runs both checks.
     */
    public final boolean canUseBiometric() {
        return hasFingerprintPermission() | hasBiometricPermission();
    }
}
