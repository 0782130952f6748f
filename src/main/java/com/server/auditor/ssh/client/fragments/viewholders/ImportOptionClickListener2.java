package com.server.auditor.ssh.client.fragments.viewholders;

import android.view.View;

import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;

/**
 * Keeps the holder and item given at creation and passes both, with the clicked view, to
 * HostViewHolder.dispatchClick on every click.
 */
public final class ImportOptionClickListener2 implements View.OnClickListener
{
  public final HostViewHolder owner;
  public final ActionModeCallbackListener item;

  public ImportOptionClickListener2(HostViewHolder owner,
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
