/*
 * Holds one UserProfileFragment and forwards every click, with its view, to the reload handler on
 * the fragment's nested BusinessUiUpdater type.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import android.view.View;

public final class BusinessReloadClickListener
  implements View.OnClickListener
{
  public final UserProfileFragment fragment;
  
  public BusinessReloadClickListener(UserProfileFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View v)
  {
    UserProfileFragment.BusinessUiUpdater.handleReloadClick(this.fragment, v);
  }
}
