/*
 * Binds the port_forwarding_local layout: a toolbar, wrapped in its own ActionBarBinding2, and the
 * select host button. bind checks the toolbar first and the button second, so when both are
 * missing the error names the toolbar id.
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
 * Typed references to the port_forwarding_local views.
 */
public final class PortForwardingLocalBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarBinding2 toolbar;

  @NonNull
  public final MaterialButton selectHostButton;

  private PortForwardingLocalBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding2 toolbar, @NonNull MaterialButton selectHostButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.selectHostButton = selectHostButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortForwardingLocalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated unattached so that root is the layout's top view. Attachment, if
    // requested, happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.port_forwarding_local, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortForwardingLocalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbarView = rootView.findViewById(id);
      if (toolbarView == null) {
        break missingId;
      }
      // The toolbar view is only checked for presence here; reading its inner views is left to
      // ActionBarBinding2.bind.
      ActionBarBinding2 toolbar = ActionBarBinding2.bind(toolbarView);

      id = R.id.select_host_button;
      MaterialButton selectHostButton = rootView.findViewById(id);
      if (selectHostButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, matching the type getRoot returns.
      return new PortForwardingLocalBinding((LinearLayout) rootView, toolbar, selectHostButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
