/*
 * Gives host rows one shared ItemClickListener, which passes each selected flag and id unchanged
 * to HostViewHolder.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener;

/**
 * Stateless singleton that forwards every selection toggle to HostViewHolder.dispatchSelection.
 */
public final class HostItemSelectionCallback implements ItemClickListener
{
  public static final HostItemSelectionCallback INSTANCE
    = new HostItemSelectionCallback();

  /**
   * The private constructor keeps INSTANCE the only object of this class.
   */
  private HostItemSelectionCallback() {}

  @Override
  public final void onItemToggled(boolean selected, long id)
  {
    HostViewHolder.dispatchSelection(selected, id);
  }
}
