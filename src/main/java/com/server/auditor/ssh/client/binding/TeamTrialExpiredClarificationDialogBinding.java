/*
 * Gives typed access to the many views of a scrollable dialog layout: title, description and item
 * texts, two buttons, sections, guidelines and images. A one-argument inflate delegates with no
 * parent. The three-argument form inflates detached, optionally attaches, and calls bind. bind
 * splits its lookups into two kinds. Required views break to an exception naming the first one
 * missing. Eight optional views, the divider, inner guidelines and images, are stored as found and
 * may be null. The NestedScrollView root is exposed both through getRoot and as scrollView.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.ProgressButton;

public final class TeamTrialExpiredClarificationDialogBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Null when the tree has no bottom_divider; bind does not check this lookup.
   */
  @Nullable
  public final View bottomDivider;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final ConstraintLayout bottomSection;

  @NonNull
  public final ProgressButton deactivateTeamButton;

  @NonNull
  public final TextView dialogTitle;

  @Nullable
  public final SimpleDraweeView doggoImage;

  @Nullable
  public final SimpleDraweeView dudeImage;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final TextView firstItem;

  /**
   * This and the other two inner guidelines come from unchecked lookups and may each be null
   * independently.
   */
  @Nullable
  public final Guideline innerBottomGuide;

  @Nullable
  public final Guideline innerEndGuide;

  @Nullable
  public final Guideline innerStartGuide;

  @Nullable
  public final SimpleDraweeView monitorImage;

  @Nullable
  public final SimpleDraweeView phoneImage;

  @NonNull
  public final MaterialButton requestExtensionButton;

  @NonNull
  public final TextView secondItem;

  @NonNull
  public final Guideline startGuide;

  /**
   * The same object as the root returned by getRoot, obtained by casting rather than by lookup.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView thirdItem;

  @NonNull
  public final Guideline topGuide;

  @NonNull
  public final ConstraintLayout topSection;

  /**
   * Bound from the id trial_expired_clarification_dialog_description, whose name differs from this
   * field's name.
   */
  @NonNull
  public final TextView clarificationDescription;

  private TeamTrialExpiredClarificationDialogBinding(@NonNull NestedScrollView rootView,
      @Nullable View bottomDivider, @NonNull Guideline bottomGuide,
      @NonNull ConstraintLayout bottomSection, @NonNull ProgressButton deactivateTeamButton,
      @NonNull TextView dialogTitle, @Nullable SimpleDraweeView doggoImage,
      @Nullable SimpleDraweeView dudeImage, @NonNull Guideline endGuide,
      @NonNull TextView firstItem, @Nullable Guideline innerBottomGuide,
      @Nullable Guideline innerEndGuide, @Nullable Guideline innerStartGuide,
      @Nullable SimpleDraweeView monitorImage, @Nullable SimpleDraweeView phoneImage,
      @NonNull MaterialButton requestExtensionButton, @NonNull TextView secondItem,
      @NonNull Guideline startGuide, @NonNull NestedScrollView scrollView,
      @NonNull TextView thirdItem, @NonNull Guideline topGuide,
      @NonNull ConstraintLayout topSection, @NonNull TextView clarificationDescription) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.bottomGuide = bottomGuide;
    this.bottomSection = bottomSection;
    this.deactivateTeamButton = deactivateTeamButton;
    this.dialogTitle = dialogTitle;
    this.doggoImage = doggoImage;
    this.dudeImage = dudeImage;
    this.endGuide = endGuide;
    this.firstItem = firstItem;
    this.innerBottomGuide = innerBottomGuide;
    this.innerEndGuide = innerEndGuide;
    this.innerStartGuide = innerStartGuide;
    this.monitorImage = monitorImage;
    this.phoneImage = phoneImage;
    this.requestExtensionButton = requestExtensionButton;
    this.secondItem = secondItem;
    this.startGuide = startGuide;
    this.scrollView = scrollView;
    this.thirdItem = thirdItem;
    this.topGuide = topGuide;
    this.topSection = topSection;
    this.clarificationDescription = clarificationDescription;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamTrialExpiredClarificationDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller is responsible for placing the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamTrialExpiredClarificationDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding by hand makes the return value the dialog root; when
    // attachToParent is true, a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.team_trial_expired_clarification_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamTrialExpiredClarificationDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up before the id variable is first assigned, and never checked, so a missing
      // divider cannot reach the error path.
      View bottomDivider = rootView.findViewById(R.id.bottom_divider);
      id = R.id.bottom_guide;
      Guideline bottomGuide = rootView.findViewById(id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.bottom_section;
      ConstraintLayout bottomSection = rootView.findViewById(id);
      if (bottomSection == null) {
        break missingId;
      }

      id = R.id.deactivate_team_button;
      ProgressButton deactivateTeamButton = rootView.findViewById(id);
      if (deactivateTeamButton == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      // Both image lookups skip the null check, so either field may be null even when binding
      // succeeds.
      SimpleDraweeView doggoImage = rootView.findViewById(R.id.doggo_image);
      SimpleDraweeView dudeImage = rootView.findViewById(R.id.dude_image);

      id = R.id.end_guide;
      Guideline endGuide = rootView.findViewById(id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.first_item;
      TextView firstItem = rootView.findViewById(id);
      if (firstItem == null) {
        break missingId;
      }

      // These five optional lookups leave id unchanged. A missing view among them cannot be
      // reported, and id still names first_item from the last required check.
      Guideline innerBottomGuide = rootView.findViewById(R.id.inner_bottom_guide);
      Guideline innerEndGuide = rootView.findViewById(R.id.inner_end_guide);
      Guideline innerStartGuide = rootView.findViewById(R.id.inner_start_guide);
      SimpleDraweeView monitorImage = rootView.findViewById(R.id.monitor_image);
      SimpleDraweeView phoneImage = rootView.findViewById(R.id.phone_image);

      id = R.id.request_extension_button;
      MaterialButton requestExtensionButton = rootView.findViewById(id);
      if (requestExtensionButton == null) {
        break missingId;
      }

      id = R.id.second_item;
      TextView secondItem = rootView.findViewById(id);
      if (secondItem == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = rootView.findViewById(id);
      if (startGuide == null) {
        break missingId;
      }

      // The root itself becomes scrollView; a root of another type throws ClassCastException here,
      // before the remaining required lookups.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.third_item;
      TextView thirdItem = rootView.findViewById(id);
      if (thirdItem == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = rootView.findViewById(id);
      if (topGuide == null) {
        break missingId;
      }

      id = R.id.top_section;
      ConstraintLayout topSection = rootView.findViewById(id);
      if (topSection == null) {
        break missingId;
      }

      // This is the last required lookup, so every earlier required view is already known to be
      // present if it fails.
      id = R.id.trial_expired_clarification_dialog_description;
      TextView clarificationDescription = rootView.findViewById(id);
      if (clarificationDescription == null) {
        break missingId;
      }

      return new TeamTrialExpiredClarificationDialogBinding((NestedScrollView) rootView,
          bottomDivider, bottomGuide, bottomSection, deactivateTeamButton, dialogTitle, doggoImage,
          dudeImage, endGuide, firstItem, innerBottomGuide, innerEndGuide, innerStartGuide,
          monitorImage, phoneImage, requestExtensionButton, secondItem, startGuide, scrollView,
          thirdItem, topGuide, topSection, clarificationDescription);
    }
    // Resolves the failing id to its resource name for the message; only required views can reach
    // this line, and only the first missing one is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
