/*
 * Gives typed access to the views of a loading screen: a gradient background view, an anchor view,
 * a ProgressWheel, a Guideline and a title text. inflate builds the tree detached, optionally adds
 * it to the parent, and delegates to bind. bind looks up the five children in a fixed order and
 * stops at the first one that is absent, raising an exception that names it. Unlike some sibling
 * bindings, the root is kept only as the private value returned by getRoot.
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

import com.pnikosis.materialishprogress.ProgressWheel;
import com.server.auditor.ssh.client.R;

public final class CreateTeamTrialLoadingBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backgroundCircleGradient;

  @NonNull
  public final View centerAnchor;

  @NonNull
  public final ProgressWheel checkingProgress;

  @NonNull
  public final Guideline guide1;

  @NonNull
  public final AppCompatTextView settingUpTitle;

  private CreateTeamTrialLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundCircleGradient, @NonNull View centerAnchor,
      @NonNull ProgressWheel checkingProgress, @NonNull Guideline guide1,
      @NonNull AppCompatTextView settingUpTitle) {
    this.rootView = rootView;
    this.backgroundCircleGradient = backgroundCircleGradient;
    this.centerAnchor = centerAnchor;
    this.checkingProgress = checkingProgress;
    this.guide1 = guide1;
    this.settingUpTitle = settingUpTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateTeamTrialLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps the returned root as the inflated
    // view; with attachToParent true, a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.create_team_trial_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateTeamTrialLoadingBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves the block with id set to the lookup that failed. For example, if
    // checking_progress is missing, the first two lookups succeed and the message names
    // R.id.checking_progress.
    missingId: {
      id = R.id.background_circle_gradient;
      View backgroundCircleGradient = rootView.findViewById(id);
      if (backgroundCircleGradient == null) {
        break missingId;
      }

      id = R.id.center_anchor;
      View centerAnchor = rootView.findViewById(id);
      if (centerAnchor == null) {
        break missingId;
      }

      id = R.id.checking_progress;
      ProgressWheel checkingProgress = rootView.findViewById(id);
      if (checkingProgress == null) {
        break missingId;
      }

      id = R.id.guide1;
      Guideline guide1 = rootView.findViewById(id);
      if (guide1 == null) {
        break missingId;
      }

      id = R.id.setting_up_title;
      AppCompatTextView settingUpTitle = rootView.findViewById(id);
      if (settingUpTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all children are found, so a root that is not a
      // ConstraintLayout throws ClassCastException, not the missing-view exception.
      return new CreateTeamTrialLoadingBinding((ConstraintLayout) rootView, backgroundCircleGradient,
          centerAnchor, checkingProgress, guide1, settingUpTitle);
    }
    // Resolving the numeric id to its resource name makes the failure message readable; this path
    // runs only when a required lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
