/*
 * Holds the groups to delete and the group id to report. Every button click, positive or negative,
 * goes to the owner's onDeleteConfirmed, which decides what to do from the button index.
 */
package com.server.auditor.ssh.client.utils.groupdialogs;

import android.content.DialogInterface;

import java.util.List;

public final class GroupDeleteClickListener
  implements DialogInterface.OnClickListener
{
  public final GroupDeleteHandler owner;
  public final List list;
  public final Long groupId;
  
  public GroupDeleteClickListener(GroupDeleteHandler owner, List list, Long groupId)
  {
    this.owner = owner;
    this.list = list;
    this.groupId = groupId;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    owner.onDeleteConfirmed(list, groupId, dialog, which);
  }
}
