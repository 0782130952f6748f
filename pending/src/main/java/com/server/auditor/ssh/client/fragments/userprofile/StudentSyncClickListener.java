/*
 * Holds one UserProfileFragment and forwards every click, with its view, to the sync handler on
 * the nested StudentUiUpdater type.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import android.view.View;

public final class StudentSyncClickListener
  implements View.OnClickListener
{
  public final UserProfileFragment fragment;
  
  public StudentSyncClickListener(UserProfileFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View v)
  {
    UserProfileFragment.StudentUiUpdater.onSyncClick(this.fragment, v);
  }
}
