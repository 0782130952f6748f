/*
 * Click listener for one survey emoji that remembers its owner holder and emoji index, and
 * forwards each click to SurveyViewHolder.dispatchEmojiClick.
 */
package com.server.auditor.ssh.client.fragments.notifications;

import android.view.View;

public final class SurveyEmojiClickListener implements View.OnClickListener
{
  public final SurveyViewHolder owner;
  public final int index;

  public SurveyEmojiClickListener(SurveyViewHolder owner, int index) {
    super();
    this.owner = owner;
    this.index = index;
  }

  @Override
  public final void onClick(View view)
  {
    SurveyViewHolder.dispatchEmojiClick(owner, index, view);
  }
}
