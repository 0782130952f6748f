/*
 * Stateless shared listener that passes every click, with its dialog and button index, straight to
 * MergeIssueResolver.onCancelClick, so the one INSTANCE can serve any number of dialogs.
 */
package com.server.auditor.ssh.client.utils.dialogs;

import android.content.DialogInterface;

public final class DismissClickListener
  implements DialogInterface.OnClickListener
{
  public static final DismissClickListener INSTANCE = new DismissClickListener();
  
  private DismissClickListener() {}
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    MergeIssueResolver.onCancelClick(dialog, which);
  }
}
