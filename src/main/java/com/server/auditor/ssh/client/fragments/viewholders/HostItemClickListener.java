/*
 * Click listener that keeps a HostViewHolder and an ActionModeCallbackListener, and passes both,
 * with the clicked view, to HostViewHolder.dispatchClick on each click.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import android.view.View;

import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;

public final class HostItemClickListener implements View.OnClickListener
{
  public final HostViewHolder owner;
  public final ActionModeCallbackListener item;

  public HostItemClickListener(HostViewHolder owner,
      ActionModeCallbackListener item) {
    super();
    this.owner = owner;
    this.item = item;
  }

  @Override
  public final void onClick(View view)
  {
    HostViewHolder.dispatchClick(owner, item, view);
  }
}
