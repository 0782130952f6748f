/*
 * Exposes the three buttons of the team_trial_extension_rejected layout as fields, found once
 * under its LinearLayout root. Callers either inflate the layout through one of the inflate
 * methods or pass an inflated root to bind. Both routes end in bind, which checks every view and
 * throws rather than return a partly filled binding.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.ProgressButton;

/**
 * Binding for R.layout.team_trial_extension_rejected; every view is required.
 */
public final class TeamTrialExtensionRejectedBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressButton buyNowButton;

  @NonNull
  public final MaterialButton contactUsButton;

  @NonNull
  public final ProgressButton deactivateTeamButton;

  private TeamTrialExtensionRejectedBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressButton buyNowButton, @NonNull MaterialButton contactUsButton,
      @NonNull ProgressButton deactivateTeamButton) {
    this.rootView = rootView;
    this.buyNowButton = buyNowButton;
    this.contactUsButton = contactUsButton;
    this.deactivateTeamButton = deactivateTeamButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamTrialExtensionRejectedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view's layout_ attributes are ignored, so whoever adds the root to
    // a container supplies its layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamTrialExtensionRejectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the returned view the layout's own root; the
    // parent only supplies layout parameters. Attaching is done afterwards, so a true
    // attachToParent needs a non-null parent or addView fails.
    View root = inflater.inflate(R.layout.team_trial_extension_rejected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamTrialExtensionRejectedBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was not found. The
    // message below then reports that view; for example, a layout lacking contact_us_button throws
    // with that resource name.
    missingId: {
      id = R.id.buy_now_button;
      ProgressButton buyNowButton = rootView.findViewById(id);
      if (buyNowButton == null) {
        break missingId;
      }

      id = R.id.contact_us_button;
      MaterialButton contactUsButton = rootView.findViewById(id);
      if (contactUsButton == null) {
        break missingId;
      }

      id = R.id.deactivate_team_button;
      ProgressButton deactivateTeamButton = rootView.findViewById(id);
      if (deactivateTeamButton == null) {
        break missingId;
      }

      // All three views were found here; the cast throws ClassCastException if the layout's top
      // view is not a LinearLayout.
      return new TeamTrialExtensionRejectedBinding((LinearLayout) rootView, buyNowButton,
          contactUsButton, deactivateTeamButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
