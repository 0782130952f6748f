/*
 * Binds a survey notification row with a title, rendered description, time, an unseen indicator
 * and five emoji rating buttons. The constructor gives each emoji its own SurveyEmojiClickListener
 * carrying that emoji's list index. A tap goes through dispatchEmojiClick and onEmojiClick into
 * the action callback. The indicator shows only while the notification is not marked as shown.
 */
package com.server.auditor.ssh.client.fragments.notifications;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.server.auditor.ssh.client.ViewIds;
import com.server.auditor.ssh.client.ui.NotificationModel;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class SurveyViewHolder extends NotificationViewHolder
{
  /**
   * Ordered worst, bad, neutral, good, happy, so the index sent for a rating runs from 0 for worst
   * to 4 for happy.
   */
  private final List<SimpleDraweeView> emojiViews;
  private final Function2<Integer, Integer, Unit> actionCallback;

  @SuppressWarnings("unchecked")
  public SurveyViewHolder(View view,
      Function2<? super Integer, ? super Integer, Unit> onActionButtonClicked)
  {
    super(view);
    this.actionCallback = (Function2<Integer, Integer, Unit>) onActionButtonClicked;
    SimpleDraweeView[] emojiViews = new SimpleDraweeView[] {
        (SimpleDraweeView) view.findViewById(ViewIds.emoji_worst_view),
        (SimpleDraweeView) view.findViewById(ViewIds.emoji_bad_view),
        (SimpleDraweeView) view.findViewById(ViewIds.emoji_neutral_view),
        (SimpleDraweeView) view.findViewById(ViewIds.emoji_good_view),
        (SimpleDraweeView) view.findViewById(ViewIds.emoji_happy_view)
    };
    this.emojiViews = CollectionsKt.listOf(emojiViews);
    // Each emoji reports its position as the survey rating
    int index = 0;
    for (Object obj : this.emojiViews) {
      int nextIndex = index + 1;
      // Guards against the index wrapping past Integer.MAX_VALUE, where throwIndexOverflow throws.
      // With five views, index only runs from 0 to 4.
      if (index < 0) {
        CollectionsKt.throwIndexOverflow();
      }
      SimpleDraweeView simpleDraweeView = (SimpleDraweeView) obj;
      // For example, the neutral view is third in the list, so its listener carries index 2.
      simpleDraweeView.setOnClickListener(new SurveyEmojiClickListener(this, index));
      index = nextIndex;
    }
  }

  public static void dispatchEmojiClick(SurveyViewHolder owner, int index,
      View view)
  {
    onEmojiClick(owner, index, view);
  }

  private static final void onEmojiClick(SurveyViewHolder owner, int index,
      View view)
  {
    // Sends the position from owner.getBindingAdapterPosition() together with the emoji index, 0 to 4.
    owner.actionCallback.invoke(Integer.valueOf(owner.getBindingAdapterPosition()), Integer.valueOf(index));
  }

  public final void bindNotification(NotificationModel notification)
  {
    ((AppCompatTextView) this.itemView.findViewById(ViewIds.survey_title)).setText(notification.getTitle());
    // The description goes through getDescriptionRenderer() instead of a plain setText.
    getDescriptionRenderer().render((AppCompatTextView) this.itemView.findViewById(ViewIds.survey_description), notification.getDescription());
    ((AppCompatTextView) this.itemView.findViewById(ViewIds.survey_notification_time)).setText(notification.getTime());
    ((AppCompatImageView) this.itemView.findViewById(ViewIds.survey_indicator)).setVisibility(notification.isShowed() ? View.GONE : View.VISIBLE);
  }
}
