/*
 * Holds the views of the rate_us_feedback_bottom_sheet_dialog layout, whose root is a
 * ConstraintLayout. Either inflate overload creates the layout and hands its root to bind. bind
 * requires each of its nine child lookups to succeed and throws a NullPointerException naming the
 * first absent one. It casts the root only after those checks. The root is exposed twice, through
 * getRoot and through bottomSheetLayout.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

public final class RateUsFeedbackBottomSheetDialogBinding {
  /**
   * Typed ConstraintLayout, so binding fails with ClassCastException if the root view is of
   * another class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline beginFeedbackGuideLine;

  @NonNull
  public final Guideline endFeedbackGuideLine;

  @NonNull
  public final AppCompatTextView feedbackCloseButton;

  @NonNull
  public final AppCompatTextView feedbackDescription;

  /**
   * Declared as a plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View feedbackHeaderBar;

  @NonNull
  public final TextInputEditText feedbackInput;

  @NonNull
  public final TextInputLayout feedbackLayout;

  @NonNull
  public final AppCompatTextView feedbackSurveyTitle;

  @NonNull
  public final MaterialButton sendFeedback;

  // Same view as rootView.
  @NonNull
  public final ConstraintLayout bottomSheetLayout;

  /**
   * Private, so instances exist only after bind has checked every child view.
   */
  private RateUsFeedbackBottomSheetDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline beginFeedbackGuideLine, @NonNull Guideline endFeedbackGuideLine,
      @NonNull AppCompatTextView feedbackCloseButton, @NonNull AppCompatTextView feedbackDescription,
      @NonNull View feedbackHeaderBar, @NonNull TextInputEditText feedbackInput,
      @NonNull TextInputLayout feedbackLayout, @NonNull AppCompatTextView feedbackSurveyTitle,
      @NonNull MaterialButton sendFeedback, @NonNull ConstraintLayout bottomSheetLayout) {
    this.rootView = rootView;
    this.beginFeedbackGuideLine = beginFeedbackGuideLine;
    this.endFeedbackGuideLine = endFeedbackGuideLine;
    this.feedbackCloseButton = feedbackCloseButton;
    this.feedbackDescription = feedbackDescription;
    this.feedbackHeaderBar = feedbackHeaderBar;
    this.feedbackInput = feedbackInput;
    this.feedbackLayout = feedbackLayout;
    this.feedbackSurveyTitle = feedbackSurveyTitle;
    this.sendFeedback = sendFeedback;
    this.bottomSheetLayout = bottomSheetLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the view unattached; without a parent, LayoutInflater drops
   * the root element's layout_ attributes, so whoever adds the view later supplies its layout
   * params.
   */
  @NonNull
  public static RateUsFeedbackBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateUsFeedbackBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root, not parent, which is the view
    // bind casts.
    View root = inflater.inflate(R.layout.rate_us_feedback_bottom_sheet_dialog, parent, false);
    // parent must be non-null when attachToParent is true; the one-argument overload always passes
    // false, so it never reaches this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in alphabetical id order, so when several views are missing, only the earliest in
   * that order is named.
   */
  @NonNull
  public static RateUsFeedbackBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the required view whose id is left in id.
    int id;
    missingId: {
      id = R.id.begin_feedback_guide_line;
      Guideline beginFeedbackGuideLine = rootView.findViewById(id);
      if (beginFeedbackGuideLine == null) {
        break missingId;
      }

      id = R.id.end_feedback_guide_line;
      Guideline endFeedbackGuideLine = rootView.findViewById(id);
      if (endFeedbackGuideLine == null) {
        break missingId;
      }

      id = R.id.feedback_close_button;
      AppCompatTextView feedbackCloseButton = rootView.findViewById(id);
      if (feedbackCloseButton == null) {
        break missingId;
      }

      id = R.id.feedback_description;
      AppCompatTextView feedbackDescription = rootView.findViewById(id);
      if (feedbackDescription == null) {
        break missingId;
      }

      id = R.id.feedback_header_bar;
      View feedbackHeaderBar = rootView.findViewById(id);
      if (feedbackHeaderBar == null) {
        break missingId;
      }

      id = R.id.feedback_input;
      TextInputEditText feedbackInput = rootView.findViewById(id);
      if (feedbackInput == null) {
        break missingId;
      }

      id = R.id.feedback_layout;
      TextInputLayout feedbackLayout = rootView.findViewById(id);
      if (feedbackLayout == null) {
        break missingId;
      }

      id = R.id.feedback_survey_title;
      AppCompatTextView feedbackSurveyTitle = rootView.findViewById(id);
      if (feedbackSurveyTitle == null) {
        break missingId;
      }

      id = R.id.send_feedback;
      MaterialButton sendFeedback = rootView.findViewById(id);
      if (sendFeedback == null) {
        break missingId;
      }

      // Cast after all required lookups, so a missing child is reported before a wrong root type
      // would be.
      ConstraintLayout bottomSheetLayout = (ConstraintLayout) rootView;

      // rootView fills both the first and the last slot, the last being bottomSheetLayout;
      // arguments match by position, and several are AppCompatTextViews, so a swap would still
      // compile.
      return new RateUsFeedbackBottomSheetDialogBinding((ConstraintLayout) rootView,
          beginFeedbackGuideLine, endFeedbackGuideLine, feedbackCloseButton, feedbackDescription,
          feedbackHeaderBar, feedbackInput, feedbackLayout, feedbackSurveyTitle, sendFeedback,
          bottomSheetLayout);
    }
    // id holds the failed lookup's id, e.g. feedback_input when the five views before it were
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
