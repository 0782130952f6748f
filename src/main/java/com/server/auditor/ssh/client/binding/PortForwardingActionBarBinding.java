/*
 * Wraps only the root of the port_forwarding_action_bar layout and references none of its
 * children. bind casts the given view to ConstraintLayout, throwing ClassCastException for any
 * other type, and inflate inflates detached before optionally adding the root to parent.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.server.auditor.ssh.client.R;

/**
 * Typed reference to the port_forwarding_action_bar root.
 */
public final class PortForwardingActionBarBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private PortForwardingActionBarBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortForwardingActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root rather than parent; parent
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.port_forwarding_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortForwardingActionBarBinding bind(@NonNull View rootView) {
    return new PortForwardingActionBarBinding((ConstraintLayout) rootView);
  }
}
