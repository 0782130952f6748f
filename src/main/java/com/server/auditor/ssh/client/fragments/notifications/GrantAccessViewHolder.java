/*
 * Binds a team grant-access notification row: title, member email, time, new indicator, optional
 * extra info, a progress button and the member's avatar. The constructor stores the action
 * callback, fixes a list of nine fallback avatar drawables and attaches a GrantAccessClickListener
 * to the button. A tap then flows through dispatchButtonClick and onButtonClick into the callback.
 * Button state is kept in the GrantAccessNotification: bindNotification reads it into the button,
 * and CompleteAction writes LoadingState into it when the button reports completion.
 */
package com.server.auditor.ssh.client.fragments.notifications;

import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.ViewIds;
import com.server.auditor.ssh.client.ui.GrantAccessNotification;
import com.server.auditor.ssh.client.widget.ProgressButton;

import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class GrantAccessViewHolder extends NotificationViewHolder
{
  /**
   * Receives the row's binding adapter position; for this row type the second value is always
   * null.
   */
  private final Function2<Integer, Integer, Unit> actionCallback;
  /**
   * Nine drawables that bindAvatar indexes modulo the list size, so their order decides which
   * member gets which picture.
   */
  private final List<Integer> avatarResIds;

  @SuppressWarnings("unchecked")
  public GrantAccessViewHolder(View itemView,
      Function2<? super Integer, ? super Integer, Unit> onActionButtonClicked)
  {
    super(itemView);
    this.actionCallback = (Function2<Integer, Integer, Unit>) onActionButtonClicked;
    this.avatarResIds = CollectionsKt.listOf(new Integer[]{
        R.drawable.ic_simple_avatar_1,
        R.drawable.ic_simple_avatar_2,
        R.drawable.ic_simple_avatar_3,
        R.drawable.ic_simple_avatar_4,
        R.drawable.ic_simple_avatar_5,
        R.drawable.ic_simple_avatar_6,
        R.drawable.ic_simple_avatar_7,
        R.drawable.ic_simple_avatar_8,
        R.drawable.ic_simple_avatar_9
    });
    ProgressButton progressButton = (ProgressButton) itemView.findViewById(ViewIds.grant_access_to_team_data_button);
    progressButton.setOnClickListener(new GrantAccessClickListener(this));
  }

  private static final void onButtonClick(GrantAccessViewHolder owner, View view)
  {
    // The position is read at click time rather than captured at bind time, so it follows the row
    // if items move.
    owner.actionCallback.invoke(Integer.valueOf(owner.getBindingAdapterPosition()), null);
  }

  private final void hideAdditionalInfo()
  {
    ((AppCompatTextView) this.itemView.findViewById(ViewIds.additional_info)).setText(null);
    ((AppCompatTextView) this.itemView.findViewById(ViewIds.additional_info)).setVisibility(View.GONE);
  }

  public static void dispatchButtonClick(GrantAccessViewHolder owner,
      View view)
  {
    onButtonClick(owner, view);
  }

  private final void showAdditionalInfo(String info)
  {
    ((AppCompatTextView) this.itemView.findViewById(ViewIds.additional_info)).setText(info);
    ((AppCompatTextView) this.itemView.findViewById(ViewIds.additional_info)).setVisibility(View.VISIBLE);
  }

  /**
   * A non-null uri wins. Otherwise name must be non-empty, because Kotlin's first throws
   * NoSuchElementException on an empty string.
   */
  private final void bindAvatar(Uri uri, String name, long id)
  {
    if (uri != null) {
      SimpleDraweeView simpleDraweeView = (SimpleDraweeView) this.itemView.findViewById(ViewIds.member_icon);
      simpleDraweeView.setImageURI(uri, this.itemView.getContext());
      ((AppCompatTextView) this.itemView.findViewById(ViewIds.first_letter)).setVisibility(View.GONE);
    } else {
      // Without a picture, show the first letter over an avatar picked by id or name length
      AppCompatTextView appCompatTextView = (AppCompatTextView) this.itemView.findViewById(ViewIds.first_letter);
      String upperCase = name.toUpperCase(Locale.ROOT);
      appCompatTextView.setText(String.valueOf(StringsKt.first(upperCase)));
      ((AppCompatTextView) this.itemView.findViewById(ViewIds.first_letter)).setVisibility(View.VISIBLE);
      // With nine avatars the remainder lies in -8..8, so abs and the int cast always give 0..8.
      // For example, id 23 gives 23 % 9 = 5, and id -23 gives -5, which abs makes 5, so both use
      // the sixth drawable. Id 0 falls back to the name length, so a 7-character name gives index
      // 7.
      int index = id != 0 ? ((int) Math.abs(id % this.avatarResIds.size())) : Math.abs(name.length() % this.avatarResIds.size());
      ((SimpleDraweeView) this.itemView.findViewById(ViewIds.member_icon)).setActualImageResource(this.avatarResIds.get(index).intValue());
    }
  }

  /**
   * Compares against the singleton state objects with Intrinsics.areEqual, which accepts null. A
   * null or unlisted state matches no branch, and the button keeps its current look.
   */
  private final void updateButtonState(ProgressButton.ButtonState buttonState)
  {
    if (Intrinsics.areEqual(buttonState, ProgressButton.ButtonState.CompleteState.INSTANCE)) {
      ((ProgressButton) this.itemView.findViewById(ViewIds.grant_access_to_team_data_button)).setCompleteButtonState(false);
    } else {
      if (Intrinsics.areEqual(buttonState, ProgressButton.ButtonState.LoadingState.INSTANCE)) {
        ((ProgressButton) this.itemView.findViewById(ViewIds.grant_access_to_team_data_button)).setDefaultButtonState();
      } else {
        if (Intrinsics.areEqual(buttonState, ProgressButton.ButtonState.DoneState.INSTANCE)) {
          ((ProgressButton) this.itemView.findViewById(ViewIds.grant_access_to_team_data_button)).setIndeterminateButtonState();
        }
      }
    }
  }

  public final void bindNotification(GrantAccessNotification notification)
  {
    ((AppCompatTextView) this.itemView.findViewById(ViewIds.notification_title)).setText(notification.getTitle());
    ((AppCompatTextView) this.itemView.findViewById(ViewIds.member_email)).setText(notification.getMemberEmail());
    ((AppCompatTextView) this.itemView.findViewById(ViewIds.notification_time)).setText(notification.getTime());
    AppCompatImageView appCompatImageView = (AppCompatImageView) this.itemView.findViewById(ViewIds.notification_new_indicator);
    appCompatImageView.setVisibility(!notification.isShowed() ? View.VISIBLE : View.GONE);
    String additionalInfo = notification.getAdditionalInfo();
    // Null and empty both clear the info text and hide it, so a recycled row never shows the
    // previous item's info.
    if (additionalInfo == null || additionalInfo.length() == 0) {
      hideAdditionalInfo();
    } else {
      showAdditionalInfo(additionalInfo);
    }
    String buttonText = notification.getButtonText();
    // A null button text keeps whatever normal text the button already has.
    if (buttonText != null) {
      ((ProgressButton) this.itemView.findViewById(ViewIds.grant_access_to_team_data_button)).setNormalText(buttonText);
    }
    ((ProgressButton) this.itemView.findViewById(ViewIds.grant_access_to_team_data_button)).setOnCompleteListener(new CompleteAction(notification));
    // The CompleteAction set just above is new on each bind, so completion writes LoadingState
    // into the notification shown now. The stored state is then pushed to the button. The avatar
    // comes last, using the member email as the name for the first-letter fallback.
    updateButtonState(notification.getButtonState());
    bindAvatar(notification.getAvatarUri(), notification.getMemberEmail(), notification.getMemberId());
  }
}
