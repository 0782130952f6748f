/*
 * Holds one UserProfileFragment and forwards every click, together with the clicked view, to the
 * fragment's static active-devices handler.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import android.view.View;

public final class ActiveDevicesClickListener
  implements View.OnClickListener
{
  public final UserProfileFragment fragment;
  
  public ActiveDevicesClickListener(UserProfileFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View v)
  {
    UserProfileFragment.onActiveDevicesClickStatic(this.fragment, v);
  }
}
