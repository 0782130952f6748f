/*
 * Exposes the title and close button of a LinearLayout header as fields. There is no inflate here:
 * bind takes a view already in the tree, as TeamTrialLandingBinding does with its header. bind
 * checks both children and throws, naming the first one missing.
 */
package com.server.auditor.ssh.client.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.server.auditor.ssh.client.R;

/**
 * Binding for R.layout.team_trial_landing_header; every view is required.
 */
public final class TeamTrialLandingHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView headerTitle;

  @NonNull
  public final AppCompatImageView headerCloseButton;

  private TeamTrialLandingHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView headerTitle, @NonNull AppCompatImageView headerCloseButton) {
    this.rootView = rootView;
    this.headerTitle = headerTitle;
    this.headerCloseButton = headerCloseButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamTrialLandingHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Assigning id before each lookup lets the break carry the missing view's id out of the block.
    // getResourceName turns it into the name in the message.
    missingId: {
      id = R.id.header_title;
      AppCompatTextView headerTitle = rootView.findViewById(id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.header_close_button;
      AppCompatImageView headerCloseButton = rootView.findViewById(id);
      if (headerCloseButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound view is not a LinearLayout.
      return new TeamTrialLandingHeaderBinding((LinearLayout) rootView, headerTitle, headerCloseButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
