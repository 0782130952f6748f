/*
 * Holds typed references to the views of the create_team_trial_choose_group layout, built either
 * by inflating that layout or by binding an existing root. inflate always inflates without
 * attaching, adds the root to the parent itself when asked, then hands the root to bind. bind
 * looks up each child by ID in a fixed order and delegates the action bar subtree to
 * ActionBarBinding2.bind. It calls the private constructor only after every required view has been
 * found. The content card and the first card layout are looked up without a check and may be null
 * in the finished binding.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.server.auditor.ssh.client.R;

public final class CreateTeamTrialChooseGroupBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included action bar, built from the view found under action_bar rather
   * than stored as a plain View.
   */
  @NonNull
  public final ActionBarBinding2 actionBar;

  @NonNull
  public final AppCompatTextView additionalClickableInfo;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final RelativeLayout checkLayoutFlipAnimation;

  @NonNull
  public final ImageView checkerImage;

  @NonNull
  public final LinearLayout clickableLayout;

  /**
   * Null when the bound layout has no content_card; bind stores whatever findViewById returns
   * without failing.
   */
  @Nullable
  public final CardView contentCard;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final AppCompatTextView existGroupSubtitleText;

  @NonNull
  public final LinearLayout existGroupsItem;

  /**
   * Null when the bound layout has no first_card_layout, handled the same way as contentCard.
   */
  @Nullable
  public final ConstraintLayout firstCardLayout;

  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final TextInputLayout groupNameInputLayout;

  @NonNull
  public final RelativeLayout gridProgressView;

  @NonNull
  public final MaterialEditText groupNameEditField;

  @NonNull
  public final AppCompatTextView groupNoteText;

  @NonNull
  public final AppCompatTextView headerText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView teamSubtitleText;

  @NonNull
  public final Guideline topGuide;

  /**
   * Only stores references; bind is the only caller in this class and has already settled which
   * arguments may be null.
   */
  private CreateTeamTrialChooseGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarBinding2 actionBar, @NonNull AppCompatTextView additionalClickableInfo,
      @NonNull View bottomDivider, @NonNull Guideline bottomGuide,
      @NonNull ConstraintLayout bottomLayout,
      @NonNull RelativeLayout checkLayoutFlipAnimation, @NonNull ImageView checkerImage,
      @NonNull LinearLayout clickableLayout, @Nullable CardView contentCard,
      @NonNull MaterialButton continueButton, @NonNull Guideline endGuide,
      @NonNull AppCompatTextView existGroupSubtitleText, @NonNull LinearLayout existGroupsItem,
      @Nullable ConstraintLayout firstCardLayout, @NonNull AppCompatTextView footerText,
      @NonNull TextInputLayout groupNameInputLayout, @NonNull RelativeLayout gridProgressView,
      @NonNull MaterialEditText groupNameEditField, @NonNull AppCompatTextView groupNoteText,
      @NonNull AppCompatTextView headerText, @NonNull ImageView iconImage,
      @NonNull NestedScrollView scrollView, @NonNull Guideline startGuide,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView teamSubtitleText,
      @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.additionalClickableInfo = additionalClickableInfo;
    this.bottomDivider = bottomDivider;
    this.bottomGuide = bottomGuide;
    this.bottomLayout = bottomLayout;
    this.checkLayoutFlipAnimation = checkLayoutFlipAnimation;
    this.checkerImage = checkerImage;
    this.clickableLayout = clickableLayout;
    this.contentCard = contentCard;
    this.continueButton = continueButton;
    this.endGuide = endGuide;
    this.existGroupSubtitleText = existGroupSubtitleText;
    this.existGroupsItem = existGroupsItem;
    this.firstCardLayout = firstCardLayout;
    this.footerText = footerText;
    this.groupNameInputLayout = groupNameInputLayout;
    this.gridProgressView = gridProgressView;
    this.groupNameEditField = groupNameEditField;
    this.groupNoteText = groupNoteText;
    this.headerText = headerText;
    this.iconImage = iconImage;
    this.scrollView = scrollView;
    this.startGuide = startGuide;
    this.subtitleText = subtitleText;
    this.teamSubtitleText = teamSubtitleText;
    this.topGuide = topGuide;
  }

  /**
   * Returns the root that bind received, typed as ConstraintLayout.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, because attaching dereferences it
   * through parent.addView.
   */
  @NonNull
  public static CreateTeamTrialChooseGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still supplying parent lets the inflater use parent for the root's
    // layout parameters without attaching it. Attaching is done once, below, only if requested.
    View root = inflater.inflate(R.layout.create_team_trial_choose_group, parent, false);
    if (attachToParent) {
      // addView with a single argument appends the root as the parent's last child.
      parent.addView(root);
    }
    // bind runs after attaching, so if a required view is missing the exception is thrown with the
    // root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static CreateTeamTrialChooseGroupBinding bind(@NonNull View rootView) {
    // Every required child view must be present; otherwise the first missing ID is reported.
    // The content card and the first card layout are optional.
    int id;
    // The order of lookups decides which ID is reported. If both bottom_guide and footer_text are
    // absent, the bottom_guide check breaks first and only bottom_guide appears in the message.
    missingId: {
      id = R.id.action_bar;
      View actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }
      // Runs only after the null check, so ActionBarBinding2.bind always receives a non-null view.
      // Any exception it throws propagates out of this method unchanged.
      ActionBarBinding2 binding_actionBar = ActionBarBinding2.bind(actionBar);

      id = R.id.additional_clickable_info;
      AppCompatTextView additionalClickableInfo = (AppCompatTextView) rootView.findViewById(id);
      if (additionalClickableInfo == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      // Kept as a plain View, so whatever view class sits under bottom_divider is accepted without
      // a cast.
      View bottomDivider = rootView.findViewById(id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.bottom_guide;
      Guideline bottomGuide = (Guideline) rootView.findViewById(id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = (ConstraintLayout) rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.checkLayoutFlipAnimation;
      RelativeLayout checkLayoutFlipAnimation = (RelativeLayout) rootView.findViewById(id);
      if (checkLayoutFlipAnimation == null) {
        break missingId;
      }

      id = R.id.checker_image;
      ImageView checkerImage = (ImageView) rootView.findViewById(id);
      if (checkerImage == null) {
        break missingId;
      }

      id = R.id.clickable_layout;
      LinearLayout clickableLayout = (LinearLayout) rootView.findViewById(id);
      if (clickableLayout == null) {
        break missingId;
      }

      // Optional: id is not assigned and there is no null check. A missing content_card is stored
      // as null and never breaks out or changes which ID a later failure reports.
      CardView contentCard = (CardView) rootView.findViewById(R.id.content_card);

      id = R.id.continue_button;
      MaterialButton continueButton = (MaterialButton) rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = (Guideline) rootView.findViewById(id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.exist_group_subtitle_text;
      AppCompatTextView existGroupSubtitleText = (AppCompatTextView) rootView.findViewById(id);
      if (existGroupSubtitleText == null) {
        break missingId;
      }

      id = R.id.exist_groups_item;
      LinearLayout existGroupsItem = (LinearLayout) rootView.findViewById(id);
      if (existGroupsItem == null) {
        break missingId;
      }

      // Optional in the same way as content_card; a null result goes straight to the constructor.
      ConstraintLayout firstCardLayout =
          (ConstraintLayout) rootView.findViewById(R.id.first_card_layout);

      id = R.id.footer_text;
      AppCompatTextView footerText = (AppCompatTextView) rootView.findViewById(id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.ggroup_name_input_layout;
      TextInputLayout groupNameInputLayout = (TextInputLayout) rootView.findViewById(id);
      if (groupNameInputLayout == null) {
        break missingId;
      }

      id = R.id.gridProgressView;
      RelativeLayout gridProgressView = (RelativeLayout) rootView.findViewById(id);
      if (gridProgressView == null) {
        break missingId;
      }

      id = R.id.group_name_edit_field;
      MaterialEditText groupNameEditField = (MaterialEditText) rootView.findViewById(id);
      if (groupNameEditField == null) {
        break missingId;
      }

      id = R.id.group_note_text;
      AppCompatTextView groupNoteText = (AppCompatTextView) rootView.findViewById(id);
      if (groupNoteText == null) {
        break missingId;
      }

      id = R.id.header_text;
      AppCompatTextView headerText = (AppCompatTextView) rootView.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = (ImageView) rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = (Guideline) rootView.findViewById(id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      AppCompatTextView subtitleText = (AppCompatTextView) rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.team_subtitle_text;
      AppCompatTextView teamSubtitleText = (AppCompatTextView) rootView.findViewById(id);
      if (teamSubtitleText == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = (Guideline) rootView.findViewById(id);
      if (topGuide == null) {
        break missingId;
      }

      // Reached only after all 24 required lookups succeeded. The root cast throws
      // ClassCastException if the root is not a ConstraintLayout. The arguments must follow the
      // constructor's parameter order, so adding a view means editing both lists at matching
      // positions.
      return new CreateTeamTrialChooseGroupBinding((ConstraintLayout) rootView, binding_actionBar,
          additionalClickableInfo, bottomDivider, bottomGuide, bottomLayout, checkLayoutFlipAnimation,
          checkerImage, clickableLayout, contentCard, continueButton, endGuide, existGroupSubtitleText,
          existGroupsItem, firstCardLayout, footerText, groupNameInputLayout, gridProgressView,
          groupNameEditField, groupNoteText, headerText, iconImage, scrollView, startGuide, subtitleText,
          teamSubtitleText, topGuide);
    }
    // id still holds the last ID assigned before the break. Optional lookups never assign it, so
    // the reported ID is always one of the required views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
