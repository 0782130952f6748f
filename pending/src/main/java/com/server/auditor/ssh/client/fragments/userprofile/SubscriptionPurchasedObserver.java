/*
 * LiveData observer bound to one UserProfileFragment. Each emitted value, null included, is cast
 * to Boolean and handed to the fragment's static purchase handler.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import androidx.lifecycle.Observer;

public final class SubscriptionPurchasedObserver
  implements Observer
{
  public final UserProfileFragment fragment;
  
  public SubscriptionPurchasedObserver(UserProfileFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onChanged(Object it)
  {
    UserProfileFragment.onSubscriptionPurchasedStatic(this.fragment, (Boolean) it);
  }
}
