/*
 * Holds one UserProfileFragment and forwards every click, together with the clicked view, to the
 * fragment's static reload handler.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import android.view.View;

public final class ReloadClickListener
  implements View.OnClickListener
{
  public final UserProfileFragment fragment;
  
  public ReloadClickListener(UserProfileFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View v)
  {
    UserProfileFragment.onReloadClickStatic(this.fragment, v);
  }
}
