/*
 * Holds typed references to the views in the trial-success layout, so callers can fill in its
 * texts and hook up the done button. inflate builds the tree from create_team_trial_success and
 * passes its root to bind; bind can also be called on a tree inflated elsewhere. bind checks ids
 * in a fixed order and throws on the first required one that is missing. content_section is looked
 * up without that check and may be stored as null. The root is held twice: privately for getRoot
 * and publicly as the container field.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class CreateTeamTrialSuccessBinding {
  private final ConstraintLayout rootLayout;

  public final View bottomDivider;

  /**
   * May be null. bind stores whatever findViewById returns for content_section without checking
   * it, so callers must test this before use.
   */
  public final ConstraintLayout contentSection;

  public final GridLayout createTeamDescriptionSection;

  /**
   * Same object as the root returned by getRoot, not a separate child. bind assigns rootView here
   * without any lookup, so this is never null.
   */
  public final ConstraintLayout container;

  public final MaterialButton doneButton;

  public final View doneSectionView;

  public final Guideline endMarginGuide;

  public final AppCompatImageView firstDescriptionImage;

  public final TextView firstDescriptionLabel;

  public final Guideline guide1;

  public final SimpleDraweeView inviteMemberStubView;

  public final AppCompatImageView secondDescriptionImage;

  public final TextView secondDescriptionLabel;

  public final Guideline startMarginGuide;

  public final AppCompatTextView subtitleText;

  public final AppCompatImageView thirdDescriptionImage;

  public final TextView thirdDescriptionLabel;

  public final AppCompatTextView titleText;

  public final Guideline topMarginGuide;

  private CreateTeamTrialSuccessBinding(ConstraintLayout rootLayout, View bottomDivider,
      ConstraintLayout contentSection, GridLayout createTeamDescriptionSection,
      ConstraintLayout container, MaterialButton doneButton, View doneSectionView,
      Guideline endMarginGuide, AppCompatImageView firstDescriptionImage,
      TextView firstDescriptionLabel, Guideline guide1, SimpleDraweeView inviteMemberStubView,
      AppCompatImageView secondDescriptionImage, TextView secondDescriptionLabel,
      Guideline startMarginGuide, AppCompatTextView subtitleText,
      AppCompatImageView thirdDescriptionImage, TextView thirdDescriptionLabel,
      AppCompatTextView titleText, Guideline topMarginGuide) {
    this.rootLayout = rootLayout;
    this.bottomDivider = bottomDivider;
    this.contentSection = contentSection;
    this.createTeamDescriptionSection = createTeamDescriptionSection;
    this.container = container;
    this.doneButton = doneButton;
    this.doneSectionView = doneSectionView;
    this.endMarginGuide = endMarginGuide;
    this.firstDescriptionImage = firstDescriptionImage;
    this.firstDescriptionLabel = firstDescriptionLabel;
    this.guide1 = guide1;
    this.inviteMemberStubView = inviteMemberStubView;
    this.secondDescriptionImage = secondDescriptionImage;
    this.secondDescriptionLabel = secondDescriptionLabel;
    this.startMarginGuide = startMarginGuide;
    this.subtitleText = subtitleText;
    this.thirdDescriptionImage = thirdDescriptionImage;
    this.thirdDescriptionLabel = thirdDescriptionLabel;
    this.titleText = titleText;
    this.topMarginGuide = topMarginGuide;
  }

  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates create_team_trial_success and binds it. Passing parent with attach set to false lets
   * the inflater give the root layout params suited to parent. The root is then added by addView
   * only when attachToParent is true, which needs a non-null parent.
   */
  public static CreateTeamTrialSuccessBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.create_team_trial_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Makes 18 findViewById lookups in the order written. Seventeen of them are required;
   * content_section is the one allowed to be absent. Each found view is cast to its field type, so
   * a mismatched class throws ClassCastException.
   */
  public static CreateTeamTrialSuccessBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id always holds the id of the lookup currently being tested, so a break leaves the first
    // missing required id in it. For example, if bottom_divider is present but
    // create_team_description_section is not, the exception names create_team_description_section
    // and no later id is looked up.
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = rootView.findViewById(id);
      if (bottomDivider == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants.
      ConstraintLayout contentSection =
          (ConstraintLayout) rootView.findViewById(R.id.content_section);

      // The content_section lookup above does not assign id and never breaks, so an absent
      // content_section can never be the id that the exception reports.
      id = R.id.create_team_description_section;
      GridLayout createTeamDescriptionSection = (GridLayout) rootView.findViewById(id);
      if (createTeamDescriptionSection == null) {
        break missingId;
      }

      // The container field reuses the root view itself. This cast fails with ClassCastException
      // if the root is not a ConstraintLayout, before the done button is looked up.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.done_button;
      MaterialButton doneButton = (MaterialButton) rootView.findViewById(id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.done_section_view;
      View doneSectionView = rootView.findViewById(id);
      if (doneSectionView == null) {
        break missingId;
      }

      id = R.id.end_margin_guide;
      Guideline endMarginGuide = (Guideline) rootView.findViewById(id);
      if (endMarginGuide == null) {
        break missingId;
      }

      id = R.id.first_description_image;
      AppCompatImageView firstDescriptionImage = (AppCompatImageView) rootView.findViewById(id);
      if (firstDescriptionImage == null) {
        break missingId;
      }

      id = R.id.first_description_label;
      TextView firstDescriptionLabel = (TextView) rootView.findViewById(id);
      if (firstDescriptionLabel == null) {
        break missingId;
      }

      id = R.id.guide1;
      Guideline guide1 = (Guideline) rootView.findViewById(id);
      if (guide1 == null) {
        break missingId;
      }

      id = R.id.invite_member_stub_view;
      SimpleDraweeView inviteMemberStubView = (SimpleDraweeView) rootView.findViewById(id);
      if (inviteMemberStubView == null) {
        break missingId;
      }

      id = R.id.second_description_image;
      AppCompatImageView secondDescriptionImage = (AppCompatImageView) rootView.findViewById(id);
      if (secondDescriptionImage == null) {
        break missingId;
      }

      id = R.id.second_description_label;
      TextView secondDescriptionLabel = (TextView) rootView.findViewById(id);
      if (secondDescriptionLabel == null) {
        break missingId;
      }

      id = R.id.start_margin_guide;
      Guideline startMarginGuide = (Guideline) rootView.findViewById(id);
      if (startMarginGuide == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      AppCompatTextView subtitleText = (AppCompatTextView) rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.third_description_image;
      AppCompatImageView thirdDescriptionImage = (AppCompatImageView) rootView.findViewById(id);
      if (thirdDescriptionImage == null) {
        break missingId;
      }

      id = R.id.third_description_label;
      TextView thirdDescriptionLabel = (TextView) rootView.findViewById(id);
      if (thirdDescriptionLabel == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = (AppCompatTextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.top_margin_guide;
      Guideline topMarginGuide = (Guideline) rootView.findViewById(id);
      if (topMarginGuide == null) {
        break missingId;
      }

      // Casting rootView again for the private root yields the same object already stored in
      // container.
      return new CreateTeamTrialSuccessBinding((ConstraintLayout) rootView, bottomDivider,
          contentSection, createTeamDescriptionSection, container, doneButton, doneSectionView,
          endMarginGuide, firstDescriptionImage, firstDescriptionLabel, guide1, inviteMemberStubView,
          secondDescriptionImage, secondDescriptionLabel, startMarginGuide, subtitleText,
          thirdDescriptionImage, thirdDescriptionLabel, titleText, topMarginGuide);
    }
    // Reached only by break. getResourceName gives the id's full "package:type/entry" name, so a
    // missing done button produces a message ending in ":id/done_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
