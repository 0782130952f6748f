/*
 * Wraps the views of the port_forwarding_destination_host layout in final typed fields, so callers
 * reach the action bar, the address and port inputs and the continue button without lookups of
 * their own. inflate builds the view tree and passes it to bind. bind looks up each required view
 * by id under the root and builds a nested ActionBarBinding2 from the action bar view. It throws a
 * NullPointerException naming the first id it cannot find, so a binding exists only once all five
 * views were found.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

/**
 * Typed references to the port_forwarding_destination_host views.
 */
public final class PortForwardingDestinationHostBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarBinding2 actionBar;

  @NonNull
  public final TextInputEditText destinationAddressEditText;

  @NonNull
  public final TextInputLayout destinationPortLayout;

  @NonNull
  public final TextInputEditText destinationPortEditText;

  @NonNull
  public final MaterialButton continueButton;

  /**
   * Private, so instances come only from bind, after it has found every view passed in.
   */
  private PortForwardingDestinationHostBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding2 actionBar, @NonNull TextInputEditText destinationAddressEditText, @NonNull TextInputLayout destinationPortLayout, @NonNull TextInputEditText destinationPortEditText, @NonNull MaterialButton continueButton) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.destinationAddressEditText = destinationAddressEditText;
    this.destinationPortLayout = destinationPortLayout;
    this.destinationPortEditText = destinationPortEditText;
    this.continueButton = continueButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortForwardingDestinationHostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false keeps root as the layout's own top view, which bind casts
    // to LinearLayout. Parent is still passed so its layout params are generated. When
    // attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.port_forwarding_destination_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortForwardingDestinationHostBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup being tried, so after a break out of missingId it names
    // the missing view. For example, if destination_port_layout is absent, the block exits with id
    // equal to R.id.destination_port_layout and the message reports that name.
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBarView = rootView.findViewById(id);
      if (actionBarView == null) {
        break missingId;
      }
      ActionBarBinding2 actionBar = ActionBarBinding2.bind(actionBarView);

      id = R.id.destination_address_edit_text;
      TextInputEditText destinationAddressEditText = rootView.findViewById(id);
      if (destinationAddressEditText == null) {
        break missingId;
      }

      id = R.id.destination_port_layout;
      TextInputLayout destinationPortLayout = rootView.findViewById(id);
      if (destinationPortLayout == null) {
        break missingId;
      }

      id = R.id.destination_port_edit_text;
      TextInputEditText destinationPortEditText = rootView.findViewById(id);
      if (destinationPortEditText == null) {
        break missingId;
      }

      id = R.id.continue_button;
      MaterialButton continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      return new PortForwardingDestinationHostBinding((LinearLayout) rootView, actionBar, destinationAddressEditText, destinationPortLayout, destinationPortEditText, continueButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
