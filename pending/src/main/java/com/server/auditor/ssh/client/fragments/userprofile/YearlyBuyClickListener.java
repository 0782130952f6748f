/*
 * Holds one UserProfileFragment and forwards every click, together with the clicked view, to the
 * fragment's static yearly-buy handler.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import android.view.View;

public final class YearlyBuyClickListener
  implements View.OnClickListener
{
  public final UserProfileFragment fragment;
  
  public YearlyBuyClickListener(UserProfileFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View v)
  {
    UserProfileFragment.onYearlyBuyClickStatic(this.fragment, v);
  }
}
