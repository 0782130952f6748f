/*
 * Click listener for the grant-access button that passes each click, with the clicked view, to
 * GrantAccessViewHolder.dispatchButtonClick for its owner.
 */
package com.server.auditor.ssh.client.fragments.notifications;

import android.view.View;

public final class GrantAccessClickListener implements View.OnClickListener
{
  public final GrantAccessViewHolder owner;

  public GrantAccessClickListener(GrantAccessViewHolder owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void onClick(View view)
  {
    GrantAccessViewHolder.dispatchButtonClick(owner, view);
  }
}
