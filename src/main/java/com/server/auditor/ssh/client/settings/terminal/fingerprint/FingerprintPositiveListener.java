/*
 * Sends the fingerprint dialog's agree button to the controller's `onPositiveClick`.
 */
package com.server.auditor.ssh.client.settings.terminal.fingerprint;

import android.content.DialogInterface;

public final class FingerprintPositiveListener implements android.content.DialogInterface.OnClickListener {

  /**
   * The controller that receives the click. It is fixed at construction.
   */
  public final FingerprintSettingsController fingerprintSettings;

  public FingerprintPositiveListener(FingerprintSettingsController controller) {
    fingerprintSettings = controller;
  }

  @Override
  public final void onClick(final DialogInterface dialogInterface, final int which) {
    fingerprintSettings.onPositiveClick(dialogInterface, which);
  }
}
