/*
 * Holds one UserProfileFragment and forwards every click, with its view, to the change-password
 * handler on the fragment's nested ChangePasswordButtonUpdater type.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import android.view.View;

public final class ChangePasswordClickListener
  implements View.OnClickListener
{
  public final UserProfileFragment fragment;
  
  public ChangePasswordClickListener(UserProfileFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View v)
  {
    UserProfileFragment.ChangePasswordButtonUpdater.onChangePasswordClick(this.fragment, v);
  }
}
