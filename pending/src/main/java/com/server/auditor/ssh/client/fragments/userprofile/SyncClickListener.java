/*
 * Holds one UserProfileFragment and forwards every click, together with the clicked view, to the
 * fragment's static sync handler.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import android.view.View;

public final class SyncClickListener
  implements View.OnClickListener
{
  public final UserProfileFragment fragment;
  
  public SyncClickListener(UserProfileFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View v)
  {
    UserProfileFragment.onSyncClickStatic(this.fragment, v);
  }
}
