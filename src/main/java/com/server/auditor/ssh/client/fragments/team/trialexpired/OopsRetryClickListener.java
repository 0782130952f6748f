/*
 * Holds one OopsTeamTrialExpiredDialog and forwards every click, with its view, to the retry
 * handler on the nested OopsInitViewCoroutine type.
 */
package com.server.auditor.ssh.client.fragments.team.trialexpired;

import android.view.View;

public final class OopsRetryClickListener
  implements View.OnClickListener
{
  public final OopsTeamTrialExpiredDialog dialog;
  
  public OopsRetryClickListener(OopsTeamTrialExpiredDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View v)
  {
    OopsTeamTrialExpiredDialog.OopsInitViewCoroutine.handleRetryClick(this.dialog, v);
  }
}
