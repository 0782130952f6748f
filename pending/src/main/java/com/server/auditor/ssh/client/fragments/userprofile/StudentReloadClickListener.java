/*
 * Holds one UserProfileFragment and forwards every click, with its view, to the reload handler on
 * the fragment's nested StudentUiUpdater type.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import android.view.View;

public final class StudentReloadClickListener
  implements View.OnClickListener
{
  public final UserProfileFragment fragment;
  
  public StudentReloadClickListener(UserProfileFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View v)
  {
    UserProfileFragment.StudentUiUpdater.onReloadClick(this.fragment, v);
  }
}
