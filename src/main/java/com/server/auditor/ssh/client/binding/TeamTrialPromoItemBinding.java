/*
 * Exposes one promo item's views as fields under a FrameLayout root: a Fresco SimpleDraweeView
 * image and two text views for title and message. inflate builds the layout and passes its root to
 * bind. bind looks up the three views in turn and stops at the first one missing.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.server.auditor.ssh.client.R;

/**
 * Binding for R.layout.team_trial_promo_item; every view is required.
 */
public final class TeamTrialPromoItemBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView messageText;

  private TeamTrialPromoItemBinding(@NonNull FrameLayout rootView, @NonNull SimpleDraweeView image,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView messageText) {
    this.rootView = rootView;
    this.image = image;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamTrialPromoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // There is no parentless overload, so each caller passes a container, such as a RecyclerView
    // or pager, for layout parameters. Adding is deferred, so attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.team_trial_promo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamTrialPromoItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order image, title_text, message_text; id keeps the one that failed. The
    // exception after the block reports that view by resource name.
    missingId: {
      id = R.id.image;
      SimpleDraweeView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.message_text;
      AppCompatTextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      // Throws ClassCastException if the item layout's top view is not a FrameLayout.
      return new TeamTrialPromoItemBinding((FrameLayout) rootView, image, titleText, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
