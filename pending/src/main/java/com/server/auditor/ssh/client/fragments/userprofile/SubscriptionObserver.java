/*
 * LiveData observer bound to one UserProfileFragment. It casts each emitted value to UserAccount
 * and passes it on; a null emission passes the cast and arrives as null.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import androidx.lifecycle.Observer;

import com.server.auditor.ssh.client.models.UserAccount;

public final class SubscriptionObserver
  implements Observer
{
  public final UserProfileFragment fragment;
  
  public SubscriptionObserver(UserProfileFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onChanged(Object it)
  {
    UserProfileFragment.onUserAccountChangedStatic(this.fragment, (UserAccount) it);
  }
}
