/*
 * Holds one UserProfileFragment and forwards every click, with its view, to the reload handler on
 * the nested TeamUiUpdater type.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import android.view.View;

public final class TeamReloadClickListener
  implements View.OnClickListener
{
  public final UserProfileFragment fragment;
  
  public TeamReloadClickListener(UserProfileFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View v)
  {
    UserProfileFragment.TeamUiUpdater.onReloadClick(this.fragment, v);
  }
}
