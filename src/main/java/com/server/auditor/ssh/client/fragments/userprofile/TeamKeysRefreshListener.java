/*
 * Swipe-to-refresh listener bound to one TeamKeyManagementFragment. Each refresh gesture calls the
 * fragment's static refreshKeysStatic with that fragment; the gesture itself supplies no data.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class TeamKeysRefreshListener
  implements SwipeRefreshLayout.OnRefreshListener
{
  public final TeamKeyManagementFragment fragment;
  
  public TeamKeysRefreshListener(TeamKeyManagementFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onRefresh()
  {
    TeamKeyManagementFragment.refreshKeysStatic(this.fragment);
  }
}
