/*
 * Holds one UserProfileFragment and forwards every click, with its view, to the reload handler on
 * the nested TrialUiUpdater type.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import android.view.View;

public final class TrialReloadClickListener
  implements View.OnClickListener
{
  public final UserProfileFragment fragment;
  
  public TrialReloadClickListener(UserProfileFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View v)
  {
    UserProfileFragment.TrialUiUpdater.onReloadClick(this.fragment, v);
  }
}
