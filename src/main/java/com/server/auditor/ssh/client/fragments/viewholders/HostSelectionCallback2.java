package com.server.auditor.ssh.client.fragments.viewholders;

import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener;

/**
 * Stateless singleton that forwards every selection toggle to GroupViewHolder2.onSelectionToggled.
 */
public final class HostSelectionCallback2 implements ItemClickListener
{
  public static final HostSelectionCallback2 INSTANCE
    = new HostSelectionCallback2();

  private HostSelectionCallback2() {}

  @Override
  public final void onItemToggled(boolean selected, long id)
  {
    GroupViewHolder2.dispatchSelection(selected, id);
  }
}
