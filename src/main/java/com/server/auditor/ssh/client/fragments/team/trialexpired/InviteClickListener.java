/*
 * Holds one TeamTrialSuccessfullyExtendedDialog and forwards every click, together with the
 * clicked view, to the dialog's static invite handler.
 */
package com.server.auditor.ssh.client.fragments.team.trialexpired;

import android.view.View;

public final class InviteClickListener
  implements View.OnClickListener
{
  public final TeamTrialSuccessfullyExtendedDialog dialog;
  
  public InviteClickListener(TeamTrialSuccessfullyExtendedDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View v)
  {
    TeamTrialSuccessfullyExtendedDialog.handleInviteClick(this.dialog, v);
  }
}
