/*
 * Holds one OopsTeamTrialExpiredDialog and forwards every click, with its view, to the cancel
 * handler on the dialog's nested OopsInitViewCoroutine type.
 */
package com.server.auditor.ssh.client.fragments.team.trialexpired;

import android.view.View;

public final class OopsCancelClickListener
  implements View.OnClickListener
{
  public final OopsTeamTrialExpiredDialog dialog;
  
  public OopsCancelClickListener(OopsTeamTrialExpiredDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View v)
  {
    OopsTeamTrialExpiredDialog.OopsInitViewCoroutine.handleCancelClick(this.dialog, v);
  }
}
