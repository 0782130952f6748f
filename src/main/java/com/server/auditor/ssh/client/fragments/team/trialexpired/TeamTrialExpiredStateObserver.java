/*
 * LiveData observer bound to one TeamTrialExpiredDialog. Each emitted value is cast to String and
 * passed to the dialog's static state dispatcher, so a non-String value fails at the cast.
 */
package com.server.auditor.ssh.client.fragments.team.trialexpired;

import androidx.lifecycle.Observer;

public final class TeamTrialExpiredStateObserver
  implements Observer
{
  public final TeamTrialExpiredDialog dialog;
  
  public TeamTrialExpiredStateObserver(TeamTrialExpiredDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public final void onChanged(Object newState)
  {
    TeamTrialExpiredDialog.dispatchState(this.dialog, (String) newState);
  }
}
