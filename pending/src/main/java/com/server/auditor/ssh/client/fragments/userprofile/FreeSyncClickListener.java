/*
 * Holds one UserProfileFragment and forwards every click, with its view, to the sync handler on
 * the nested FreeUiUpdater type.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import android.view.View;

public final class FreeSyncClickListener
  implements View.OnClickListener
{
  public final UserProfileFragment fragment;
  
  public FreeSyncClickListener(UserProfileFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View v)
  {
    UserProfileFragment.FreeUiUpdater.onSyncClick(this.fragment, v);
  }
}
