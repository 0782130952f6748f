/*
 * Binds the login_bottom_buttons layout, exposing its primary and secondary MaterialButtons. It is
 * used on its own through inflate, or nested inside LoginBinding, which calls bind on the included
 * view. Both buttons must exist or bind throws.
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

/**
 * Typed references to the login_bottom_buttons views: sign-up and forgot-password buttons.
 */
public final class LoginBottomButtonsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  private LoginBottomButtonsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton primaryButton, @NonNull MaterialButton secondaryButton) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBottomButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_bottom_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBottomButtonsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.primary_button;
      // findViewById infers MaterialButton from the variable type. A view of another type under
      // this id therefore throws ClassCastException rather than returning null.
      MaterialButton primaryButton = rootView.findViewById(id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      MaterialButton secondaryButton = rootView.findViewById(id);
      if (secondaryButton == null) {
        break missingId;
      }

      return new LoginBottomButtonsBinding((LinearLayout) rootView, primaryButton, secondaryButton);
    }
    // Builds the message from the resource name of whichever button was not found, checking
    // primary first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
