/*
 * Holds typed references to the views of the create_team_trial_company_details layout, built
 * either by inflate or by bind on an existing root. inflate inflates without attaching, adds the
 * root to the parent when asked, and passes it to bind. bind looks up each required child in a
 * fixed order and builds the nested ActionBarBinding2 for the action bar. The content card and
 * first card layout may be null. contentLayout is the root itself rather than a child, so
 * getRoot() and contentLayout return the same object.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

public final class CreateTeamTrialCompanyDetailsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarBinding2 actionBar;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * Null when the bound layout has no content_card; bind does not fail on it.
   */
  @Nullable
  public final CardView contentCard;

  @NonNull
  public final MaterialButton continueButton;

  /**
   * Same object as the root view; bind fills it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Guideline endGuide;

  /**
   * Null when the bound layout has no first_card_layout.
   */
  @Nullable
  public final ConstraintLayout firstCardLayout;

  @NonNull
  public final TextInputEditText personNameEditField;

  @NonNull
  public final TextInputLayout personNameInputLayout;

  @NonNull
  public final AppCompatTextView personSubtitleText;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final Guideline topGuide;

  private CreateTeamTrialCompanyDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarBinding2 actionBar, @NonNull View bottomDivider,
      @NonNull Guideline bottomGuide, @NonNull ConstraintLayout bottomLayout,
      @Nullable CardView contentCard, @NonNull MaterialButton continueButton,
      @NonNull ConstraintLayout contentLayout, @NonNull Guideline endGuide,
      @Nullable ConstraintLayout firstCardLayout, @NonNull TextInputEditText personNameEditField,
      @NonNull TextInputLayout personNameInputLayout,
      @NonNull AppCompatTextView personSubtitleText, @NonNull NestedScrollView scrollView,
      @NonNull Guideline startGuide, @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bottomDivider = bottomDivider;
    this.bottomGuide = bottomGuide;
    this.bottomLayout = bottomLayout;
    this.contentCard = contentCard;
    this.continueButton = continueButton;
    this.contentLayout = contentLayout;
    this.endGuide = endGuide;
    this.firstCardLayout = firstCardLayout;
    this.personNameEditField = personNameEditField;
    this.personNameInputLayout = personNameInputLayout;
    this.personSubtitleText = personSubtitleText;
    this.scrollView = scrollView;
    this.startGuide = startGuide;
    this.topGuide = topGuide;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateTeamTrialCompanyDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching while parent still supplies layout parameters.
    // Attaching happens below only when requested and then requires a non-null parent.
    View root = inflater.inflate(R.layout.create_team_trial_company_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view throws with the root already in the parent.
    return bind(root);
  }

  @NonNull
  public static CreateTeamTrialCompanyDetailsBinding bind(@NonNull View rootView) {
    // Every required child view must be present; otherwise the first missing ID is reported.
    // The content card and the first card layout are optional.
    int id;
    // A failed required lookup breaks out of this labeled block, skipping the constructor call,
    // with id naming the failing view. For example, if person_name_edit_field is found but
    // person_name_input_layout is not, the message names person_name_input_layout.
    missingId: {
      id = R.id.action_bar;
      View actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }
      ActionBarBinding2 binding_actionBar = ActionBarBinding2.bind(actionBar);

      id = R.id.bottom_divider;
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

      // Optional: there is no null check and id is not assigned, so a missing content_card is
      // stored as null and never reported.
      CardView contentCard = (CardView) rootView.findViewById(R.id.content_card);

      id = R.id.continue_button;
      MaterialButton continueButton = (MaterialButton) rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      // No lookup here. This cast runs before the end_guide check, so a root that is not a
      // ConstraintLayout throws ClassCastException even if later required views are also missing.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.end_guide;
      Guideline endGuide = (Guideline) rootView.findViewById(id);
      if (endGuide == null) {
        break missingId;
      }

      // Optional in the same way as content_card.
      ConstraintLayout firstCardLayout =
          (ConstraintLayout) rootView.findViewById(R.id.first_card_layout);

      id = R.id.person_name_edit_field;
      TextInputEditText personNameEditField = (TextInputEditText) rootView.findViewById(id);
      if (personNameEditField == null) {
        break missingId;
      }

      id = R.id.person_name_input_layout;
      TextInputLayout personNameInputLayout = (TextInputLayout) rootView.findViewById(id);
      if (personNameInputLayout == null) {
        break missingId;
      }

      id = R.id.person_subtitle_text;
      AppCompatTextView personSubtitleText = (AppCompatTextView) rootView.findViewById(id);
      if (personSubtitleText == null) {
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

      id = R.id.top_guide;
      Guideline topGuide = (Guideline) rootView.findViewById(id);
      if (topGuide == null) {
        break missingId;
      }

      // contentLayout is passed twice, as rootView and as the contentLayout field, so both refer
      // to the one root view.
      return new CreateTeamTrialCompanyDetailsBinding(contentLayout, binding_actionBar,
          bottomDivider, bottomGuide, bottomLayout, contentCard, continueButton, contentLayout,
          endGuide, firstCardLayout, personNameEditField, personNameInputLayout,
          personSubtitleText, scrollView, startGuide, topGuide);
    }
    // Maps the numeric ID to its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
