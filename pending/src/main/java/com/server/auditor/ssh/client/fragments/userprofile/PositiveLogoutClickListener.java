/*
 * Holds one UserProfileFragment and forwards each click, with its view, to the fragment's static
 * handler for the positive logout action.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import android.view.View;

public final class PositiveLogoutClickListener
  implements View.OnClickListener
{
  public final UserProfileFragment fragment;
  
  public PositiveLogoutClickListener(UserProfileFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View v)
  {
    UserProfileFragment.onPositiveLogoutClickStatic(this.fragment, v);
  }
}
