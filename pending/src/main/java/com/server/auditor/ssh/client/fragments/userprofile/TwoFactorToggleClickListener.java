/*
 * Holds one UserProfileFragment and forwards every click, together with the clicked view, to the
 * fragment's static two-factor toggle handler.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import android.view.View;

public final class TwoFactorToggleClickListener
  implements View.OnClickListener
{
  public final UserProfileFragment fragment;
  
  public TwoFactorToggleClickListener(UserProfileFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View v)
  {
    UserProfileFragment.onTwoFactorToggleClickStatic(this.fragment, v);
  }
}
