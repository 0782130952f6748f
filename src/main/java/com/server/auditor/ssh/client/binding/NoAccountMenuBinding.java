/*
 * Binds the no_account_menu layout: a NotificationBellView and a plain spacer view inside a
 * ConstraintLayout root. inflate feeds the created tree to bind. bind looks up the bell first and
 * then the spacer, and builds the binding only when both are found.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.NotificationBellView;

/**
 * Typed references to the no_account_menu views: the bell and the spacer above the menu.
 */
public final class NoAccountMenuBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NotificationBellView notificationBell;

  /**
   * Held as a plain View, so any view type under the spacer id passes the lookup.
   */
  @NonNull
  public final View spacer;

  private NoAccountMenuBinding(@NonNull ConstraintLayout rootView, @NonNull NotificationBellView notificationBell, @NonNull View spacer) {
    this.rootView = rootView;
    this.notificationBell = notificationBell;
    this.spacer = spacer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoAccountMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoAccountMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.no_account_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoAccountMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.notification_bell;
      // Typed as NotificationBellView, so a different view class under this id throws
      // ClassCastException at assignment instead of reaching the null check.
      NotificationBellView notificationBell = rootView.findViewById(id);
      if (notificationBell == null) {
        break missingId;
      }

      id = R.id.spacer;
      View spacer = rootView.findViewById(id);
      if (spacer == null) {
        break missingId;
      }

      return new NoAccountMenuBinding((ConstraintLayout) rootView, notificationBell, spacer);
    }
    // Names the view that failed. If both are missing, it names notification_bell, since that one
    // is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
