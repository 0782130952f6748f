/*
 * Exposes the ten views of the team_trial_request_extension layout as fields under a LinearLayout
 * root. Three LinearProgressIndicators stand for the groups, hosts and complete steps, and four
 * DashRingViews for invitations, groups, hosts and complete. Three TextViews go with invitations
 * sent, groups created and hosts created. Both inflate methods end in bind, which finds every view
 * before building the binding and throws naming the first one absent.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.DashRingView;

/**
 * Binding for R.layout.team_trial_request_extension; every view is required.
 */
public final class TeamTrialRequestExtensionBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The step progress bars have no invitations entry, unlike the dash rings, which cover all four
   * steps.
   */
  @NonNull
  public final LinearProgressIndicator groupsStepProgress;

  @NonNull
  public final LinearProgressIndicator hostsStepProgress;

  @NonNull
  public final LinearProgressIndicator completeStepProgress;

  /**
   * One ring each for invitations, groups, hosts and complete, matched by id in bind.
   */
  @NonNull
  public final DashRingView invitationsDashRing;

  @NonNull
  public final DashRingView groupsDashRing;

  @NonNull
  public final DashRingView hostsDashRing;

  @NonNull
  public final DashRingView completeDashRing;

  /**
   * Text views for three counts; complete has a ring and a progress bar but no text view.
   */
  @NonNull
  public final TextView invitationsSent;

  @NonNull
  public final TextView groupsCreated;

  @NonNull
  public final TextView hostsCreated;

  /**
   * Takes the views in the same order bind finds them, so the argument list and the lookups must
   * change together when the layout changes.
   */
  private TeamTrialRequestExtensionBinding(@NonNull LinearLayout rootView, @NonNull LinearProgressIndicator groupsStepProgress, @NonNull LinearProgressIndicator hostsStepProgress, @NonNull LinearProgressIndicator completeStepProgress, @NonNull DashRingView invitationsDashRing, @NonNull DashRingView groupsDashRing, @NonNull DashRingView hostsDashRing, @NonNull DashRingView completeDashRing, @NonNull TextView invitationsSent, @NonNull TextView groupsCreated, @NonNull TextView hostsCreated) {
    this.rootView = rootView;
    this.groupsStepProgress = groupsStepProgress;
    this.hostsStepProgress = hostsStepProgress;
    this.completeStepProgress = completeStepProgress;
    this.invitationsDashRing = invitationsDashRing;
    this.groupsDashRing = groupsDashRing;
    this.hostsDashRing = hostsDashRing;
    this.completeDashRing = completeDashRing;
    this.invitationsSent = invitationsSent;
    this.groupsCreated = groupsCreated;
    this.hostsCreated = hostsCreated;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamTrialRequestExtensionBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation drops the root's layout_ attributes from the XML; whoever adds the root
    // to a container sets its parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamTrialRequestExtensionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. When attachToParent is true, the parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.team_trial_request_extension, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamTrialRequestExtensionBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in field order; id holds the current lookup, so a break reports exactly
    // the view not found. For example, a layout without hosts_created gets through nine lookups
    // and throws on the tenth.
    missingId: {
      id = R.id.groups_step_progress;
      LinearProgressIndicator groupsStepProgress = rootView.findViewById(id);
      if (groupsStepProgress == null) {
        break missingId;
      }

      id = R.id.hosts_step_progress;
      LinearProgressIndicator hostsStepProgress = rootView.findViewById(id);
      if (hostsStepProgress == null) {
        break missingId;
      }

      id = R.id.complete_step_progress;
      LinearProgressIndicator completeStepProgress = rootView.findViewById(id);
      if (completeStepProgress == null) {
        break missingId;
      }

      id = R.id.invitations_dash_ring;
      DashRingView invitationsDashRing = rootView.findViewById(id);
      if (invitationsDashRing == null) {
        break missingId;
      }

      id = R.id.groups_dash_ring;
      DashRingView groupsDashRing = rootView.findViewById(id);
      if (groupsDashRing == null) {
        break missingId;
      }

      id = R.id.hosts_dash_ring;
      DashRingView hostsDashRing = rootView.findViewById(id);
      if (hostsDashRing == null) {
        break missingId;
      }

      id = R.id.complete_dash_ring;
      DashRingView completeDashRing = rootView.findViewById(id);
      if (completeDashRing == null) {
        break missingId;
      }

      id = R.id.invitations_sent;
      TextView invitationsSent = rootView.findViewById(id);
      if (invitationsSent == null) {
        break missingId;
      }

      id = R.id.groups_created;
      TextView groupsCreated = rootView.findViewById(id);
      if (groupsCreated == null) {
        break missingId;
      }

      id = R.id.hosts_created;
      TextView hostsCreated = rootView.findViewById(id);
      if (hostsCreated == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new TeamTrialRequestExtensionBinding((LinearLayout) rootView, groupsStepProgress, hostsStepProgress, completeStepProgress, invitationsDashRing, groupsDashRing, hostsDashRing, completeDashRing, invitationsSent, groupsCreated, hostsCreated);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
