/*
 * Stateless dialog button listener shared through one static instance. It passes the dialog and
 * the pressed button index straight to a static fragment handler.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import android.content.DialogInterface;

public final class DialogDismissListener
  implements DialogInterface.OnClickListener
{
  public static final DialogDismissListener instance = new DialogDismissListener();
  
  private DialogDismissListener() {}
  
  @Override
  public final void onClick(DialogInterface dialog, int i)
  {
    UserProfileFragment.onDialogDismissStatic(dialog, i);
  }
}
