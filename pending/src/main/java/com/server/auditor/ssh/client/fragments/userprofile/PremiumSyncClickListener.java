/*
 * Holds one UserProfileFragment and forwards every click, with its view, to the sync handler on
 * the nested PremiumUiUpdater type.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import android.view.View;

public final class PremiumSyncClickListener
  implements View.OnClickListener
{
  public final UserProfileFragment fragment;
  
  public PremiumSyncClickListener(UserProfileFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View v)
  {
    UserProfileFragment.PremiumUiUpdater.onSyncClick(this.fragment, v);
  }
}
