/*
 * Holds one UserProfileFragment and forwards every click, with its view, to the reload handler on
 * the nested FreeUiUpdater type.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import android.view.View;

public final class FreeReloadClickListener
  implements View.OnClickListener
{
  public final UserProfileFragment fragment;
  
  public FreeReloadClickListener(UserProfileFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View v)
  {
    UserProfileFragment.FreeUiUpdater.onReloadClick(this.fragment, v);
  }
}
