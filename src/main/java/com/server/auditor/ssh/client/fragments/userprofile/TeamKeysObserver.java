/*
 * LiveData observer that pairs one TeamKeyManagementFragment with one TeamMemberKeysAdapter. Each
 * emission is cast to TeamMemberPublicKeyCollection and handed, together with both captured
 * objects, to the fragment's static onKeysLoaded handler, so the adapter fixed at construction is
 * the one that receives every update.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import androidx.lifecycle.Observer;

import com.server.auditor.ssh.client.synchronization.retrofit.TeamMemberPublicKeyCollection;

public final class TeamKeysObserver
  implements Observer
{
  public final TeamMemberKeysAdapter adapter;
  public final TeamKeyManagementFragment fragment;
  
  public TeamKeysObserver(TeamKeyManagementFragment fragment, TeamMemberKeysAdapter adapter)
  {
    this.fragment = fragment;
    this.adapter = adapter;
  }
  
  @Override
  public final void onChanged(Object keys)
  {
    TeamKeyManagementFragment.onKeysLoaded(this.fragment, this.adapter, (TeamMemberPublicKeyCollection) keys);
  }
}
