/*
 * Holds one UserProfileFragment and forwards every click, together with the clicked view, to the
 * fragment's static reload-button handler.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import android.view.View;

public final class ReloadButtonClickListener
  implements View.OnClickListener
{
  public final UserProfileFragment fragment;
  
  public ReloadButtonClickListener(UserProfileFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View v)
  {
    UserProfileFragment.onReloadButtonClickStatic(this.fragment, v);
  }
}
