/*
 * Wraps an already-inflated view tree with a ConstraintLayout root, resolving six required
 * children and exposing them with the root as public final fields. Only bind is offered, so the
 * caller supplies the inflated view. bind checks the IDs in order and throws NullPointerException
 * naming the first absent one.
 */
package com.server.auditor.ssh.client.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.R;

public final class WhyCreateAccountBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView phoneAndPcImage;

  @NonNull
  public final AppCompatTextView whyCreateAccountButton;

  @NonNull
  public final LinearLayoutCompat whyCreateAccountCard;

  @NonNull
  public final AppCompatImageView whyCreateAccountChevron;

  /**
   * The same object as rootView, assigned from the single cast in bind rather than found by ID.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView whyDisclaimerText;

  @NonNull
  public final AppCompatTextView whyMessage;

  private WhyCreateAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView phoneAndPcImage,
      @NonNull AppCompatTextView whyCreateAccountButton,
      @NonNull LinearLayoutCompat whyCreateAccountCard,
      @NonNull AppCompatImageView whyCreateAccountChevron, @NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatTextView whyDisclaimerText, @NonNull AppCompatTextView whyMessage) {
    this.rootView = rootView;
    this.phoneAndPcImage = phoneAndPcImage;
    this.whyCreateAccountButton = whyCreateAccountButton;
    this.whyCreateAccountCard = whyCreateAccountCard;
    this.whyCreateAccountChevron = whyCreateAccountChevron;
    this.rootLayout = rootLayout;
    this.whyDisclaimerText = whyDisclaimerText;
    this.whyMessage = whyMessage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhyCreateAccountBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id first, so breaking out of this block leaves the failing ID
    // ready for the report below.
    missingId: {
      id = R.id.phone_and_pc_image;
      AppCompatImageView phoneAndPcImage = rootView.findViewById(id);
      if (phoneAndPcImage == null) {
        break missingId;
      }

      id = R.id.why_create_account_button;
      AppCompatTextView whyCreateAccountButton = rootView.findViewById(id);
      if (whyCreateAccountButton == null) {
        break missingId;
      }

      id = R.id.why_create_account_card;
      LinearLayoutCompat whyCreateAccountCard = rootView.findViewById(id);
      if (whyCreateAccountCard == null) {
        break missingId;
      }

      id = R.id.why_create_account_chevron;
      AppCompatImageView whyCreateAccountChevron = rootView.findViewById(id);
      if (whyCreateAccountChevron == null) {
        break missingId;
      }

      // The cast falls between the lookups. A root that is not a ConstraintLayout but has the
      // first four views throws ClassCastException here. If one of those four is missing, the
      // missing-ID report comes first, and why_disclaimer_text and why_message are not checked
      // before the cast.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.why_disclaimer_text;
      AppCompatTextView whyDisclaimerText = rootView.findViewById(id);
      if (whyDisclaimerText == null) {
        break missingId;
      }

      id = R.id.why_message;
      AppCompatTextView whyMessage = rootView.findViewById(id);
      if (whyMessage == null) {
        break missingId;
      }

      // root fills both the rootView and rootLayout parameters, making the two fields refer to the
      // same view.
      return new WhyCreateAccountBinding(root, phoneAndPcImage,
          whyCreateAccountButton, whyCreateAccountCard, whyCreateAccountChevron, root,
          whyDisclaimerText, whyMessage);
    }
    // The missing ID is turned into its package:type/entry resource name and wrapped in a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
