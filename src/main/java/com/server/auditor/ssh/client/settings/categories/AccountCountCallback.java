/*
 * Passes the biometric-key count from the interactor to AccountPreferences.onBiometricKeysCounted,
 * so the interactor needs no knowledge of the preference controller.
 */
package com.server.auditor.ssh.client.settings.categories;

import com.server.auditor.ssh.client.biometrickeys.BiometricKeysCountInteractor;

public final class AccountCountCallback
        implements BiometricKeysCountInteractor.BiometricKeysCountCallback {
    public final AccountPreferences accountPreferences;

    public AccountCountCallback(AccountPreferences accountPreferences) {
        this.accountPreferences = accountPreferences;
    }

    @Override
    public final void onCountReady(int count) {
        accountPreferences.onBiometricKeysCounted(count);
    }
}
