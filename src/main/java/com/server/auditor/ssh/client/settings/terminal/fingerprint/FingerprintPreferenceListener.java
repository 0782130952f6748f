/*
 * Passes the enable checkbox's change events to the controller and returns its result, which keeps
 * the checkbox from toggling itself.
 */
package com.server.auditor.ssh.client.settings.terminal.fingerprint;

import androidx.preference.Preference;

public final class FingerprintPreferenceListener implements Preference.OnPreferenceChangeListener {
  
  public final FingerprintSettingsController fingerprintSettings;

  public FingerprintPreferenceListener(FingerprintSettingsController controller) {
    fingerprintSettings = controller;
  }

  @Override
  public final boolean onPreferenceChange(final Preference preference, final Object newValue) {
    return fingerprintSettings.onFingerprintChange(preference, newValue);
  }
}
