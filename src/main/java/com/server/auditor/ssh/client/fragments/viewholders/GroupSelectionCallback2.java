package com.server.auditor.ssh.client.fragments.viewholders;

import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener;

/**
 * Stateless singleton that forwards every selection toggle to HostViewHolder.onSelectionToggled.
 */
public final class GroupSelectionCallback2 implements ItemClickListener
{
  public static final GroupSelectionCallback2 INSTANCE
    = new GroupSelectionCallback2();

  private GroupSelectionCallback2() {}

  @Override
  public final void onItemToggled(boolean selected, long id)
  {
    HostViewHolder.dispatchSelection(selected, id);
  }
}
