/*
 * Holds one UserProfileFragment and forwards every click, together with the clicked view, to the
 * fragment's static manage-plan handler.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import android.view.View;

public final class ManagePlanClickListener
  implements View.OnClickListener
{
  public final UserProfileFragment fragment;
  
  public ManagePlanClickListener(UserProfileFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View v)
  {
    UserProfileFragment.onManagePlanClickStatic(this.fragment, v);
  }
}
