/*
 * Exposes the team_trial_landing layout's views as fields: a header wrapped in its own binding, a
 * ViewPager2, a TabLayout and a create-team button, all under a LinearLayout root. inflate builds
 * the layout and hands its root to bind. bind checks the outer views first and then binds the
 * header's children through TeamTrialLandingHeaderBinding.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.server.auditor.ssh.client.R;

/**
 * Binding for R.layout.team_trial_landing; every view is required.
 */
public final class TeamTrialLandingBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TeamTrialLandingHeaderBinding header;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout bends;

  @NonNull
  public final MaterialButton afterSwitchCreateTeamButton;

  private TeamTrialLandingBinding(@NonNull LinearLayout rootView,
      @NonNull TeamTrialLandingHeaderBinding header, @NonNull ViewPager2 pager,
      @NonNull TabLayout bends, @NonNull MaterialButton afterSwitchCreateTeamButton) {
    this.rootView = rootView;
    this.header = header;
    this.pager = pager;
    this.bends = bends;
    this.afterSwitchCreateTeamButton = afterSwitchCreateTeamButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamTrialLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters, and the root is added afterwards when asked. A
    // true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.team_trial_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamTrialLandingBinding bind(@NonNull View rootView) {
    int id;
    // The last id tried stays in id, so the exception after the block names the first view not
    // found.
    missingId: {
      id = R.id.header;
      // Looked up as a plain View because only its children are needed; it is wrapped into a
      // TeamTrialLandingHeaderBinding on return.
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.bends;
      TabLayout bends = rootView.findViewById(id);
      if (bends == null) {
        break missingId;
      }

      id = R.id.after_switch_create_team_button;
      MaterialButton afterSwitchCreateTeamButton = rootView.findViewById(id);
      if (afterSwitchCreateTeamButton == null) {
        break missingId;
      }

      // The header binding is made only after all four outer views were found. It throws the same
      // way if header_title or header_close_button is missing inside the header, and it casts the
      // header view to LinearLayout.
      return new TeamTrialLandingBinding((LinearLayout) rootView, TeamTrialLandingHeaderBinding.bind(header),
          pager, bends, afterSwitchCreateTeamButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
