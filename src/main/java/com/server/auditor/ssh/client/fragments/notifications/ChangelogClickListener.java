/*
 * Click listener that keeps a changelog view holder and its row view, and hands each click to
 * ChangelogViewHolder.onItemClick together with the clicked view.
 */
package com.server.auditor.ssh.client.fragments.notifications;

import android.view.View;

public final class ChangelogClickListener implements View.OnClickListener
{
  public final ChangelogViewHolder owner;
  public final View itemView;

  public ChangelogClickListener(ChangelogViewHolder owner, View itemView) {
    super();
    this.owner = owner;
    this.itemView = itemView;
  }

  @Override
  public final void onClick(View view)
  {
    ChangelogViewHolder.onItemClick(owner, itemView, view);
  }
}
