/*
 * ViewModel that owns one MutableLiveData of team member public keys. The getter always returns
 * that same instance, so writers and observers share one stream, which starts with no value set.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.server.auditor.ssh.client.synchronization.retrofit.TeamMemberPublicKeyCollection;

public final class TeamKeyViewModel
  extends ViewModel
{
  private final MutableLiveData<TeamMemberPublicKeyCollection> teamPublicKeys = new MutableLiveData<>();
  
  public final MutableLiveData<TeamMemberPublicKeyCollection> getTeamPublicKeys()
  {
    return this.teamPublicKeys;
  }
}
