/*
 * Keeps a handler and a bulk bad-request payload so that a dialog button click can pass both, with
 * the dialog and the button index, to the static MergeIssueResolver.onConfirmClick.
 */
package com.server.auditor.ssh.client.utils.dialogs;

import android.content.DialogInterface;

import com.server.auditor.ssh.client.synchronization.api.models.bulk.BulkBadRequest;

public final class BulkErrorClickListener
  implements DialogInterface.OnClickListener
{
  public final MergeIssueResolver handler;
  public final BulkBadRequest badRequest;
  
  public BulkErrorClickListener(MergeIssueResolver handler, BulkBadRequest badRequest)
  {
    this.handler = handler;
    this.badRequest = badRequest;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    MergeIssueResolver.onConfirmClick(handler, badRequest, dialog, which);
  }
}
