/*
 * Binds the notification_bell layout, a FrameLayout root with one AppCompatImageView, giving typed
 * access to the bell icon. bind throws with the icon's resource name if it is absent.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import com.server.auditor.ssh.client.R;

/**
 * Typed references to the notification_bell views: the bell icon.
 */
public final class NotificationBellBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView bellIcon;

  private NotificationBellBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView bellIcon) {
    this.rootView = rootView;
    this.bellIcon = bellIcon;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching.
   */
  @NonNull
  public static NotificationBellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationBellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_bell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationBellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bell_icon;
      AppCompatImageView bellIcon = rootView.findViewById(id);
      if (bellIcon == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new NotificationBellBinding((FrameLayout) rootView, bellIcon);
    }
    // Only reachable when the bell_icon lookup returned null, so the message always names
    // bell_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
