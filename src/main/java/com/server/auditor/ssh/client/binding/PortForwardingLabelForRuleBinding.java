/*
 * Holds typed references to the label screen of a port forwarding rule: the action bar, the label
 * input and the done button. inflate creates the view tree and passes it to bind. bind finds each
 * view by id in a fixed order, builds a nested ActionBarBinding2 from the action bar view and
 * throws a NullPointerException naming the first absent id.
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
import com.server.auditor.ssh.client.R;

/**
 * Typed references to the port_forwarding_label_for_rule views.
 */
public final class PortForwardingLabelForRuleBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarBinding2 actionBar;

  @NonNull
  public final TextInputEditText labelEditText;

  @NonNull
  public final MaterialButton doneButton;

  private PortForwardingLabelForRuleBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding2 actionBar, @NonNull TextInputEditText labelEditText, @NonNull MaterialButton doneButton) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.labelEditText = labelEditText;
    this.doneButton = doneButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortForwardingLabelForRuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned view as the layout's root rather than parent. The manual
    // addView then attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.port_forwarding_label_for_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortForwardingLabelForRuleBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one error path. Since id is set before
    // each findViewById, getResourceName reports the exact view that was missing, in the form
    // package:id/name.
    missingId: {
      id = R.id.action_bar;
      View actionBarView = rootView.findViewById(id);
      if (actionBarView == null) {
        break missingId;
      }
      ActionBarBinding2 actionBar = ActionBarBinding2.bind(actionBarView);

      id = R.id.label_edit_text;
      TextInputEditText labelEditText = rootView.findViewById(id);
      if (labelEditText == null) {
        break missingId;
      }

      id = R.id.done_button;
      MaterialButton doneButton = rootView.findViewById(id);
      if (doneButton == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; another root type raises
      // ClassCastException here.
      return new PortForwardingLabelForRuleBinding((LinearLayout) rootView, actionBar, labelEditText, doneButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
