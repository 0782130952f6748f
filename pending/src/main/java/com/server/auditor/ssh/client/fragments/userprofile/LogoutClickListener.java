/*
 * Holds one UserProfileFragment and forwards every click, together with the clicked view, to the
 * fragment's static logout handler.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import android.view.View;

public final class LogoutClickListener
  implements View.OnClickListener
{
  public final UserProfileFragment fragment;
  
  public LogoutClickListener(UserProfileFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View v)
  {
    UserProfileFragment.onLogoutClickStatic(this.fragment, v);
  }
}
