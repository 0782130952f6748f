/*
 * Holds one UserProfileFragment and forwards every click, with its view, to the sync handler on
 * the nested TrialUiUpdater type.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import android.view.View;

public final class TrialSyncClickListener
  implements View.OnClickListener
{
  public final UserProfileFragment fragment;
  
  public TrialSyncClickListener(UserProfileFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View v)
  {
    UserProfileFragment.TrialUiUpdater.onSyncClick(this.fragment, v);
  }
}
