/*
 * Wraps an inflated offline-state layout and holds typed references to its child views, so callers
 * reach them without their own lookups. Callers either use inflate, which builds the view tree and
 * then hands its root to bind, or call bind directly on a tree built elsewhere. bind looks up
 * every child id in a fixed order and throws on the first one that is absent. The action bar is
 * held as a nested binding built from the child with that id, not as a raw view. All fields are
 * final and set once in the private constructor, which only bind calls.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class CreateTeamTrialOfflineBinding {
  /**
   * Root of the bound tree. It is the view passed to bind, cast to ConstraintLayout, so bind
   * throws ClassCastException if the layout's root is some other type.
   */
  private final ConstraintLayout rootLayout;

  /**
   * Nested binding over the action_bar child, produced by ActionBarBinding2.bind on that child
   * during this class's bind.
   */
  public final ActionBarBinding2 actionBar;

  public final View backgroundCircleGradient;

  public final Guideline bottomGuide;

  public final View centerAnchor;

  public final Guideline endGuide;

  public final Guideline guide1;

  public final SimpleDraweeView offlineErrorImage;

  public final MaterialButton retryButton;

  public final Guideline startGuide;

  public final AppCompatTextView subtitleText;

  public final Guideline topGuide;

  private CreateTeamTrialOfflineBinding(ConstraintLayout rootLayout, ActionBarBinding2 actionBar,
      View backgroundCircleGradient, Guideline bottomGuide, View centerAnchor, Guideline endGuide,
      Guideline guide1, SimpleDraweeView offlineErrorImage, MaterialButton retryButton,
      Guideline startGuide, AppCompatTextView subtitleText, Guideline topGuide) {
    this.rootLayout = rootLayout;
    this.actionBar = actionBar;
    this.backgroundCircleGradient = backgroundCircleGradient;
    this.bottomGuide = bottomGuide;
    this.centerAnchor = centerAnchor;
    this.endGuide = endGuide;
    this.guide1 = guide1;
    this.offlineErrorImage = offlineErrorImage;
    this.retryButton = retryButton;
    this.startGuide = startGuide;
    this.subtitleText = subtitleText;
    this.topGuide = topGuide;
  }

  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates create_team_trial_offline and binds it. parent goes to the inflater with attach set
   * to false, so the root gets layout params suited to parent without being added. The root is
   * added afterward by addView only when attachToParent is true, and in that case parent must be
   * non-null.
   */
  public static CreateTeamTrialOfflineBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.create_team_trial_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds to a tree that already exists. Each required id is fetched with findViewById, which
   * searches rootView and its descendants. A missing id ends the search, and a view whose class
   * does not match its cast raises ClassCastException.
   */
  public static CreateTeamTrialOfflineBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The labeled block is left in one of two ways: by return with a complete binding, or by break
    // with id holding the first missing id. No variable declared inside it is read after the
    // block.
    missingId: {
      id = R.id.action_bar;
      View actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested binding is built as soon as its child is found, before any of the remaining ids
      // here are checked.
      ActionBarBinding2 binding_actionBar = ActionBarBinding2.bind(actionBar);

      id = R.id.background_circle_gradient;
      View backgroundCircleGradient = rootView.findViewById(id);
      if (backgroundCircleGradient == null) {
        break missingId;
      }

      id = R.id.bottom_guide;
      Guideline bottomGuide = (Guideline) rootView.findViewById(id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.center_anchor;
      View centerAnchor = rootView.findViewById(id);
      if (centerAnchor == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = (Guideline) rootView.findViewById(id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.guide1;
      Guideline guide1 = (Guideline) rootView.findViewById(id);
      if (guide1 == null) {
        break missingId;
      }

      id = R.id.offline_error_image;
      SimpleDraweeView offlineErrorImage = (SimpleDraweeView) rootView.findViewById(id);
      if (offlineErrorImage == null) {
        break missingId;
      }

      id = R.id.retry_button;
      MaterialButton retryButton = (MaterialButton) rootView.findViewById(id);
      if (retryButton == null) {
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

      id = R.id.top_guide;
      Guideline topGuide = (Guideline) rootView.findViewById(id);
      if (topGuide == null) {
        break missingId;
      }

      // The root is cast only here, after all eleven lookups succeed, so a root of the wrong type
      // surfaces as ClassCastException rather than as the missing-view exception.
      return new CreateTeamTrialOfflineBinding((ConstraintLayout) rootView, binding_actionBar,
          backgroundCircleGradient, bottomGuide, centerAnchor, endGuide, guide1, offlineErrorImage,
          retryButton, startGuide, subtitleText, topGuide);
    }
    // getResourceName turns the numeric id into its "package:type/entry" name. For example, an
    // absent retry button gives a message ending in ":id/retry_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
