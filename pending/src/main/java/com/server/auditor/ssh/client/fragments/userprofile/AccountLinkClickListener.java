/*
 * Holds one UserProfileFragment and forwards every click, together with the clicked view, to the
 * fragment's static account-link handler.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import android.view.View;

public final class AccountLinkClickListener
  implements View.OnClickListener
{
  public final UserProfileFragment fragment;
  
  public AccountLinkClickListener(UserProfileFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View v)
  {
    UserProfileFragment.onAccountLinkClickStatic(this.fragment, v);
  }
}
