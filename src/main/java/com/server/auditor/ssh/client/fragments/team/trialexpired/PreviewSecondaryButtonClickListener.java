/*
 * Holds one PreviewTeamTrialExpiredFragment and forwards every click, together with the clicked
 * view, to the fragment's static secondary-button handler.
 */
package com.server.auditor.ssh.client.fragments.team.trialexpired;

import android.view.View;

public final class PreviewSecondaryButtonClickListener
  implements View.OnClickListener
{
  public final PreviewTeamTrialExpiredFragment fragment;
  
  public PreviewSecondaryButtonClickListener(PreviewTeamTrialExpiredFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View v)
  {
    PreviewTeamTrialExpiredFragment.onSecondaryButtonClick(this.fragment, v);
  }
}
