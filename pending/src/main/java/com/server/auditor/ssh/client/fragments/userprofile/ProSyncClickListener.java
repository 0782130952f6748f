/*
 * Holds one UserProfileFragment and forwards every click, with its view, to the sync handler on
 * the nested ProUiUpdater type.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import android.view.View;

public final class ProSyncClickListener
  implements View.OnClickListener
{
  public final UserProfileFragment fragment;
  
  public ProSyncClickListener(UserProfileFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View v)
  {
    UserProfileFragment.ProUiUpdater.onSyncClick(this.fragment, v);
  }
}
