/*
 * Holds one UserProfileFragment and forwards every click, with its view, to the reload handler on
 * the nested ProUiUpdater type.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import android.view.View;

public final class ProReloadClickListener
  implements View.OnClickListener
{
  public final UserProfileFragment fragment;
  
  public ProReloadClickListener(UserProfileFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View v)
  {
    UserProfileFragment.ProUiUpdater.onReloadClick(this.fragment, v);
  }
}
