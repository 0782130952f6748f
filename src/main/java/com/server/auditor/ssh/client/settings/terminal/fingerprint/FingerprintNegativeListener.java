/*
 * A shared click listener for the fingerprint dialog's decline button that does nothing.
 */
package com.server.auditor.ssh.client.settings.terminal.fingerprint;

import android.content.DialogInterface;

public final class FingerprintNegativeListener implements android.content.DialogInterface.OnClickListener {
  
  /**
   * One stateless instance serves every dialog.
   */
  public static final FingerprintNegativeListener instance = new FingerprintNegativeListener();

  private FingerprintNegativeListener() {
  }

  @Override
  public final void onClick(final DialogInterface dialogInterface, final int which) {
  }
}
