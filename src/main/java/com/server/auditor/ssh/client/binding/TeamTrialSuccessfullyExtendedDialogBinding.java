/*
 * Holds typed references to the views of the trial-extended dialog layout: a confetti animation,
 * an image, the title, a date info text, the continue button and four guidelines. Callers can use
 * the one-argument inflate, which inflates with no parent, or the three-argument form; both end in
 * bind, which also works on a tree built elsewhere. bind throws, naming the first required id it
 * cannot find. content_section may be stored as null. The root is held twice: privately for
 * getRoot and publicly as titleLayout.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class TeamTrialSuccessfullyExtendedDialogBinding {
  private final ConstraintLayout rootLayout;

  public final Guideline bottomGuide;

  public final LottieAnimationView confettiAnimation;

  /**
   * Nullable. bind stores the content_section lookup unchecked, so a layout without that id still
   * binds and leaves this field null.
   */
  public final ConstraintLayout contentSection;

  public final MaterialButton continueButton;

  public final Guideline endGuide;

  public final Guideline startGuide;

  /**
   * Not a child view. bind assigns the root view here, so this is the same object that getRoot
   * returns.
   */
  public final ConstraintLayout titleLayout;

  public final TextView title;

  public final Guideline topGuide;

  public final TextView trialExtendedByDateInfo;

  public final SimpleDraweeView trialExtendedImage;

  private TeamTrialSuccessfullyExtendedDialogBinding(ConstraintLayout rootLayout,
      Guideline bottomGuide, LottieAnimationView confettiAnimation,
      ConstraintLayout contentSection, MaterialButton continueButton, Guideline endGuide,
      Guideline startGuide, ConstraintLayout titleLayout, TextView title, Guideline topGuide,
      TextView trialExtendedByDateInfo, SimpleDraweeView trialExtendedImage) {
    this.rootLayout = rootLayout;
    this.bottomGuide = bottomGuide;
    this.confettiAnimation = confettiAnimation;
    this.contentSection = contentSection;
    this.continueButton = continueButton;
    this.endGuide = endGuide;
    this.startGuide = startGuide;
    this.titleLayout = titleLayout;
    this.title = title;
    this.topGuide = topGuide;
    this.trialExtendedByDateInfo = trialExtendedByDateInfo;
    this.trialExtendedImage = trialExtendedImage;
  }

  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Passing null and false keeps the addView branch from running, so the missing parent is never
   * dereferenced. The root gets no layout params from a container.
   */
  public static TeamTrialSuccessfullyExtendedDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the root is added with addView after inflation, so parent must
   * not be null in that case.
   */
  public static TeamTrialSuccessfullyExtendedDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.team_trial_successfully_extended_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ten lookups run in the order written. Nine are required, and content_section is optional. Each
   * found view is cast to its field type, so a mismatched class raises ClassCastException.
   */
  public static TeamTrialSuccessfullyExtendedDialogBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottom_guide;
      Guideline bottomGuide = (Guideline) rootView.findViewById(id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.confetti_animation;
      LottieAnimationView confettiAnimation = (LottieAnimationView) rootView.findViewById(id);
      if (confettiAnimation == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants.
      ConstraintLayout contentSection =
          (ConstraintLayout) rootView.findViewById(R.id.content_section);

      // The optional content_section lookup above leaves id unchanged. id is next updated here, so
      // an absent content_section can never be named in the exception.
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

      id = R.id.start_guide;
      Guideline startGuide = (Guideline) rootView.findViewById(id);
      if (startGuide == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after the first five
      // required lookups have passed.
      ConstraintLayout titleLayout = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = (Guideline) rootView.findViewById(id);
      if (topGuide == null) {
        break missingId;
      }

      id = R.id.trial_extended_by_date_info;
      TextView trialExtendedByDateInfo = (TextView) rootView.findViewById(id);
      if (trialExtendedByDateInfo == null) {
        break missingId;
      }

      id = R.id.trial_extended_image;
      SimpleDraweeView trialExtendedImage = (SimpleDraweeView) rootView.findViewById(id);
      if (trialExtendedImage == null) {
        break missingId;
      }

      return new TeamTrialSuccessfullyExtendedDialogBinding((ConstraintLayout) rootView,
          bottomGuide, confettiAnimation, contentSection, continueButton, endGuide, startGuide,
          titleLayout, title, topGuide, trialExtendedByDateInfo, trialExtendedImage);
    }
    // For example, if continue_button is absent, the message ends in ":id/continue_button" and the
    // remaining ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
