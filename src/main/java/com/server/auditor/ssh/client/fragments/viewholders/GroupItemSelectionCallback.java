/*
 * Gives group rows one shared ItemClickListener, which passes each selected flag and id unchanged
 * to GroupItemViewHolder.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener;

/**
 * Stateless singleton that forwards every selection toggle to GroupItemViewHolder.dispatchSelection.
 */
public final class GroupItemSelectionCallback implements ItemClickListener
{
  public static final GroupItemSelectionCallback INSTANCE
    = new GroupItemSelectionCallback();

  /**
   * The private constructor keeps INSTANCE the only object of this class.
   */
  private GroupItemSelectionCallback() {}

  @Override
  public final void onItemToggled(boolean selected, long id)
  {
    GroupItemViewHolder.dispatchSelection(selected, id);
  }
}
