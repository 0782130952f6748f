/*
 * Gives typed access to the views of a success screen whose root is a NestedScrollView. The screen
 * contains images, a Lottie animation, text views, a continue button and four guidelines. inflate
 * builds the tree detached, optionally attaches it, and delegates to bind. bind checks each
 * required child in a fixed order and throws on the first that is absent. content_section is
 * looked up without a check and may be null. The root is stored both as the private value for
 * getRoot and as the public scrollView, so the two are the same object.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class ProTrialSuccessfullyExtendedBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final LottieAnimationView confettiAnimation;

  /**
   * Nullable because bind stores the result of the content_section lookup unchecked; callers must
   * handle null.
   */
  @Nullable
  public final ConstraintLayout contentSection;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final SimpleDraweeView phoneImage;

  @NonNull
  public final TextView proFeatureArgument;

  /**
   * The same object as the root from getRoot, obtained by casting rather than by an id lookup.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final SimpleDraweeView successImage;

  @NonNull
  public final TextView title;

  @NonNull
  public final Guideline topGuide;

  @NonNull
  public final TextView trialExtendedByDateInfo;

  private ProTrialSuccessfullyExtendedBinding(@NonNull NestedScrollView rootView,
      @NonNull Guideline bottomGuide, @NonNull LottieAnimationView confettiAnimation,
      @Nullable ConstraintLayout contentSection, @NonNull MaterialButton continueButton,
      @NonNull Guideline endGuide, @NonNull SimpleDraweeView phoneImage,
      @NonNull TextView proFeatureArgument, @NonNull NestedScrollView scrollView,
      @NonNull Guideline startGuide, @NonNull SimpleDraweeView successImage,
      @NonNull TextView title, @NonNull Guideline topGuide,
      @NonNull TextView trialExtendedByDateInfo) {
    this.rootView = rootView;
    this.bottomGuide = bottomGuide;
    this.confettiAnimation = confettiAnimation;
    this.contentSection = contentSection;
    this.continueButton = continueButton;
    this.endGuide = endGuide;
    this.phoneImage = phoneImage;
    this.proFeatureArgument = proFeatureArgument;
    this.scrollView = scrollView;
    this.startGuide = startGuide;
    this.successImage = successImage;
    this.title = title;
    this.topGuide = topGuide;
    this.trialExtendedByDateInfo = trialExtendedByDateInfo;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProTrialSuccessfullyExtendedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added by hand so this call returns it; with attachToParent
    // true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.pro_trial_successfully_extended, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProTrialSuccessfullyExtendedBinding bind(@NonNull View rootView) {
    int id;
    // Each required lookup that returns null breaks out with id holding that lookup's id. For
    // example, a missing phone_image stops binding before pro_feature_argument is even searched.
    missingId: {
      id = R.id.bottom_guide;
      Guideline bottomGuide = rootView.findViewById(id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.confetti_animation;
      LottieAnimationView confettiAnimation = rootView.findViewById(id);
      if (confettiAnimation == null) {
        break missingId;
      }

      // Uses the id directly, without updating id or checking for null, so its absence never
      // triggers the missing-view exception.
      ConstraintLayout contentSection = rootView.findViewById(R.id.content_section);

      id = R.id.continue_button;
      MaterialButton continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = rootView.findViewById(id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.phone_image;
      SimpleDraweeView phoneImage = rootView.findViewById(id);
      if (phoneImage == null) {
        break missingId;
      }

      id = R.id.pro_feature_argument;
      TextView proFeatureArgument = rootView.findViewById(id);
      if (proFeatureArgument == null) {
        break missingId;
      }

      // Casting the root here means a root that is not a NestedScrollView throws
      // ClassCastException partway through binding.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.start_guide;
      Guideline startGuide = rootView.findViewById(id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.success_image;
      SimpleDraweeView successImage = rootView.findViewById(id);
      if (successImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = rootView.findViewById(id);
      if (topGuide == null) {
        break missingId;
      }

      id = R.id.trial_extended_by_date_info;
      TextView trialExtendedByDateInfo = rootView.findViewById(id);
      if (trialExtendedByDateInfo == null) {
        break missingId;
      }

      // Reaching this point guarantees every required view was found, so only contentSection can
      // be null.
      return new ProTrialSuccessfullyExtendedBinding((NestedScrollView) rootView, bottomGuide,
          confettiAnimation, contentSection, continueButton, endGuide, phoneImage, proFeatureArgument,
          scrollView, startGuide, successImage, title, topGuide, trialExtendedByDateInfo);
    }
    // Resolves the failing id to its resource name for the message; only the first missing view in
    // lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
