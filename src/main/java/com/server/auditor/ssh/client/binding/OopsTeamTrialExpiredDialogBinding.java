/*
 * Gives typed access to the views of an error dialog layout: back and retry buttons, a title, a
 * description, an image and four guidelines. A one-argument inflate delegates to the
 * three-argument form with no parent. That form inflates the tree detached, optionally attaches
 * it, and hands it to bind. bind resolves each child by id in a fixed order and throws on the
 * first required one that is absent. content_section is the one optional lookup and may be null.
 * The root is exposed both through getRoot and as rootLayout.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class OopsTeamTrialExpiredDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final Guideline bottomGuide;

  /**
   * May be null: bind stores whatever the lookup for content_section returns without checking it,
   * so callers must null-check before use.
   */
  @Nullable
  public final ConstraintLayout contentSection;

  @NonNull
  public final TextView description;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final SimpleDraweeView errorImage;

  /**
   * The same object as the root returned by getRoot, assigned by a cast rather than a child
   * lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final TextView title;

  @NonNull
  public final Guideline topGuide;

  private OopsTeamTrialExpiredDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton backButton, @NonNull Guideline bottomGuide,
      @Nullable ConstraintLayout contentSection, @NonNull TextView description,
      @NonNull Guideline endGuide, @NonNull SimpleDraweeView errorImage,
      @NonNull ConstraintLayout rootLayout, @NonNull MaterialButton retryButton,
      @NonNull Guideline startGuide, @NonNull TextView title, @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomGuide = bottomGuide;
    this.contentSection = contentSection;
    this.description = description;
    this.endGuide = endGuide;
    this.errorImage = errorImage;
    this.rootLayout = rootLayout;
    this.retryButton = retryButton;
    this.startGuide = startGuide;
    this.title = title;
    this.topGuide = topGuide;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment; the caller must add the returned root
   * to a hierarchy itself.
   */
  @NonNull
  public static OopsTeamTrialExpiredDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OopsTeamTrialExpiredDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and attaching by hand keeps the return value the new root; when
    // attachToParent is true, a null parent causes addView to throw a NullPointerException.
    View root = inflater.inflate(R.layout.oops_team_trial_expired_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OopsTeamTrialExpiredDialogBinding bind(@NonNull View rootView) {
    int id;
    // Every break exits with id naming the lookup that failed. If error_image is absent, id is
    // R.id.error_image and no later lookups run.
    missingId: {
      id = R.id.back_button;
      MaterialButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottom_guide;
      Guideline bottomGuide = rootView.findViewById(id);
      if (bottomGuide == null) {
        break missingId;
      }

      // Looked up without assigning id and with no null check, so a missing content_section never
      // raises an exception here.
      ConstraintLayout contentSection = rootView.findViewById(R.id.content_section);

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = rootView.findViewById(id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.error_image;
      SimpleDraweeView errorImage = rootView.findViewById(id);
      if (errorImage == null) {
        break missingId;
      }

      // The root itself is used instead of a lookup; a root of another type throws
      // ClassCastException at this point.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.retry_button;
      MaterialButton retryButton = rootView.findViewById(id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = rootView.findViewById(id);
      if (startGuide == null) {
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

      return new OopsTeamTrialExpiredDialogBinding((ConstraintLayout) rootView, backButton,
          bottomGuide, contentSection, description, endGuide, errorImage, rootLayout, retryButton,
          startGuide, title, topGuide);
    }
    // Converts the failing int id into its resource name for the exception message; only the first
    // missing required view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
