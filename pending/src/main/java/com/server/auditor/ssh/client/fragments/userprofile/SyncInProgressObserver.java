/*
 * LiveData observer bound to one UserProfileFragment. It casts each emitted value to Boolean and
 * hands it to the fragment's static sync-status handler.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import androidx.lifecycle.Observer;

public final class SyncInProgressObserver
  implements Observer
{
  public final UserProfileFragment fragment;
  
  public SyncInProgressObserver(UserProfileFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onChanged(Object it)
  {
    UserProfileFragment.onSyncStatusObservedStatic(this.fragment, (Boolean) it);
  }
}
