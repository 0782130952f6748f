/*
 * Holds one UserProfileFragment and forwards every click, together with the clicked view, to the
 * fragment's static monthly-buy handler.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import android.view.View;

public final class MonthlyBuyClickListener
  implements View.OnClickListener
{
  public final UserProfileFragment fragment;
  
  public MonthlyBuyClickListener(UserProfileFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View v)
  {
    UserProfileFragment.onMonthlyBuyClickStatic(this.fragment, v);
  }
}
