/*
 * Holds one TeamTrialExtensionRejectedDialog and forwards every click, together with the clicked
 * view, to the dialog's static handler for its second action.
 */
package com.server.auditor.ssh.client.fragments.team.trialexpired;

import android.view.View;

public final class RejectedSecondActionClickListener
  implements View.OnClickListener
{
  public final TeamTrialExtensionRejectedDialog dialog;
  
  public RejectedSecondActionClickListener(TeamTrialExtensionRejectedDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View v)
  {
    TeamTrialExtensionRejectedDialog.secondActionClick(this.dialog, v);
  }
}
