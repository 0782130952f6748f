/*
 * Holds one TeamTrialExpiredClarificationDialog and forwards every click, together with the
 * clicked view, to the dialog's static handler for its first button.
 */
package com.server.auditor.ssh.client.fragments.team.trialexpired;

import android.view.View;

public final class ClarificationFirstButtonClickListener
  implements View.OnClickListener
{
  public final TeamTrialExpiredClarificationDialog dialog;
  
  public ClarificationFirstButtonClickListener(TeamTrialExpiredClarificationDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View v)
  {
    TeamTrialExpiredClarificationDialog.onFirstButtonClick(this.dialog, v);
  }
}
