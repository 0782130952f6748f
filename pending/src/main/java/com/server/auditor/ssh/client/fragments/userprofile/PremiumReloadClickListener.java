/*
 * Holds one UserProfileFragment and forwards every click, with its view, to the reload handler on
 * the fragment's nested PremiumUiUpdater type.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import android.view.View;

public final class PremiumReloadClickListener
  implements View.OnClickListener
{
  public final UserProfileFragment fragment;
  
  public PremiumReloadClickListener(UserProfileFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View v)
  {
    UserProfileFragment.PremiumUiUpdater.onReloadClick(this.fragment, v);
  }
}
