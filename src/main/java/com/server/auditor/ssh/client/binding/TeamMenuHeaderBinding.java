/*
 * Gives typed access to a header layout's notification bell, online-status widget, spacer and
 * username text. inflate builds the layout detached, attaches it to the parent when requested, and
 * hands it to bind. bind finds the four required children in order and throws naming the first one
 * that is missing. The root is kept privately and returned by getRoot.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.NotificationBellView;
import com.server.auditor.ssh.client.widget.TeamOnlineWidget;

public final class TeamMenuHeaderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NotificationBellView notificationBell;

  @NonNull
  public final View spacer;

  @NonNull
  public final TeamOnlineWidget teamOnlineView;

  @NonNull
  public final AppCompatTextView username;

  private TeamMenuHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull NotificationBellView notificationBell, @NonNull View spacer,
      @NonNull TeamOnlineWidget teamOnlineView, @NonNull AppCompatTextView username) {
    this.rootView = rootView;
    this.notificationBell = notificationBell;
    this.spacer = spacer;
    this.teamOnlineView = teamOnlineView;
    this.username = username;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamMenuHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation followed by a manual addView keeps the return value the header root; a
    // null parent combined with attachToParent true makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.team_menu_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamMenuHeaderBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still naming it. If spacer is absent, id is
    // R.id.spacer and team_online_view is never searched.
    missingId: {
      id = R.id.notification_bell;
      NotificationBellView notificationBell = rootView.findViewById(id);
      if (notificationBell == null) {
        break missingId;
      }

      id = R.id.spacer;
      View spacer = rootView.findViewById(id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.team_online_view;
      TeamOnlineWidget teamOnlineView = rootView.findViewById(id);
      if (teamOnlineView == null) {
        break missingId;
      }

      id = R.id.username;
      AppCompatTextView username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      // The root is cast only at construction, so a non-ConstraintLayout root throws
      // ClassCastException after all lookups succeed.
      return new TeamMenuHeaderBinding((ConstraintLayout) rootView, notificationBell, spacer,
          teamOnlineView, username);
    }
    // The int id is turned into its resource name so the exception message identifies the missing
    // child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
