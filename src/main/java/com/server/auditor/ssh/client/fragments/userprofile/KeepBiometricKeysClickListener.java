/*
 * Holds one KeepBiometricKeysAfterLogout and forwards every click, with its view, to the keep-keys
 * handler on its nested KeepKeysHandler type.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import android.view.View;

public final class KeepBiometricKeysClickListener
  implements View.OnClickListener
{
  public final KeepBiometricKeysAfterLogout keepKeys;
  
  public KeepBiometricKeysClickListener(KeepBiometricKeysAfterLogout keepKeys)
  {
    this.keepKeys = keepKeys;
  }
  
  @Override
  public final void onClick(View v)
  {
    KeepBiometricKeysAfterLogout.KeepKeysHandler.onKeepKeysClick(this.keepKeys, v);
  }
}
