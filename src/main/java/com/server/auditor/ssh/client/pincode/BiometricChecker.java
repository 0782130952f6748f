/*
 * Reports whether the app holds the fingerprint permission or the biometric permission. It uses
 * the SDK level passed to the constructor instead of reading the device level itself.
 */
package com.server.auditor.ssh.client.pincode;

import android.content.pm.PackageManager;
import android.os.Build;
import com.server.auditor.ssh.client.app.TermiusApplication;

public final class BiometricChecker {
    private final int sdkInt;

    public BiometricChecker(int sdkInt) {
        this.sdkInt = sdkInt;
    }

    private final boolean hasBiometricPermission() {
        // USE_BIOMETRIC counts only when sdkInt is at least P. Below P, the && short-circuits and
        // the permission is never queried.
        return this.sdkInt >= Build.VERSION_CODES.P && androidx.core.content.ContextCompat.checkSelfPermission(TermiusApplication.getAppContext(), "android.permission.USE_BIOMETRIC") == PackageManager.PERMISSION_GRANTED;
    }

    private final boolean hasFingerprintPermission() {
        return androidx.core.content.ContextCompat.checkSelfPermission(TermiusApplication.getAppContext(), "android.permission.USE_FINGERPRINT") == PackageManager.PERMISSION_GRANTED;
    }

    public final boolean canUseBiometric() {
        // The non-short-circuit | evaluates both checks, and the result is true if either
        // permission is granted.
        return hasFingerprintPermission() | hasBiometricPermission();
    }
}
