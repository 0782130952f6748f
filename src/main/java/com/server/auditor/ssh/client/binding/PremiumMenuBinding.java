/*
 * Gives typed access to the premium menu header views held under a ConstraintLayout root. Callers
 * either inflate a new tree, with or without a parent, or bind an existing one. Every path ends in
 * bind, which checks email, notification_bell and spacer in that order and throws a
 * NullPointerException naming the first id that is absent.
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

/**
 * Typed references to the premium_menu views: the bell, the spacer and the account email.
 */
public final class PremiumMenuBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView email;

  @NonNull
  public final NotificationBellView notificationBell;

  @NonNull
  public final View spacer;

  private PremiumMenuBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView email, @NonNull NotificationBellView notificationBell, @NonNull View spacer) {
    this.rootView = rootView;
    this.email = email;
    this.notificationBell = notificationBell;
    this.spacer = spacer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so no parent-derived layout params are generated for
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the returned view is the layout root. Attaching then goes
    // through addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.premium_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup sets id first, so a break leaves id pointing at the missing view for the error
      // message below.
      id = R.id.email;
      AppCompatTextView email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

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

      return new PremiumMenuBinding((ConstraintLayout) rootView, email, notificationBell, spacer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
