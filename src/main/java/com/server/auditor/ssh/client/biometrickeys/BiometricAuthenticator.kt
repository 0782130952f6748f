package com.server.auditor.ssh.client.biometrickeys

import androidx.biometric.BiometricManager

/**
 * Tells its callback whether strong biometrics can unlock a key now; asked again on each resume,
 * as the user may have enrolled or removed a fingerprint meanwhile.
 */
class BiometricAuthenticator(
    private val biometricManager: BiometricManager,
    private val callback: Callback
) {

    interface Callback {
        fun onBiometricAvailable()
        fun onBiometricNotAvailable()
    }

    fun resume() {
        if (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS) {
            callback.onBiometricAvailable()
        } else {
            callback.onBiometricNotAvailable()
        }
    }
}
