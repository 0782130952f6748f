/*
 * Binds the port_forwarding_data_local_rule layout: a CoordinatorLayout root with eleven required
 * views exposed as public final fields. These include a nested action bar binding, two text inputs
 * with their layouts, a continue button, two text views, an image view and a nested scroll view.
 * inflate builds the tree, optionally attaches it, and passes it to bind. bind resolves each ID in
 * a fixed order and throws NullPointerException naming the first one it cannot find.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

public final class PortForwardingDataLocalRuleBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Built by PortForwardingActionBarBinding.bind on the action_bar view, so that binding's own
   * required children must also be present.
   */
  @NonNull
  public final PortForwardingActionBarBinding actionBar;

  @NonNull
  public final ConstraintLayout actionBarLayout;

  /**
   * Paired with bindingAddressLayout, whose ID stem binding_address differs from this field's
   * bind_address. Both IDs are checked separately.
   */
  @NonNull
  public final AppCompatEditText bindAddressEditText;

  @NonNull
  public final TextInputLayout bindingAddressLayout;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final AppCompatTextView localRuleDescription;

  @NonNull
  public final AppCompatTextView localRuleSubtitle;

  /**
   * Typed as AppCompatEditText, not TextInputEditText, although its companion portNumberLayout is
   * a TextInputLayout.
   */
  @NonNull
  public final AppCompatEditText portNumberEditText;

  @NonNull
  public final TextInputLayout portNumberLayout;

  /**
   * Declared as AppCompatImageView, so the view under rule_type_animation must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ruleTypeAnimation;

  @NonNull
  public final NestedScrollView scrollView;

  private PortForwardingDataLocalRuleBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PortForwardingActionBarBinding actionBar, @NonNull ConstraintLayout actionBarLayout,
      @NonNull AppCompatEditText bindAddressEditText,
      @NonNull TextInputLayout bindingAddressLayout, @NonNull MaterialButton continueButton,
      @NonNull AppCompatTextView localRuleDescription, @NonNull AppCompatTextView localRuleSubtitle,
      @NonNull AppCompatEditText portNumberEditText, @NonNull TextInputLayout portNumberLayout,
      @NonNull AppCompatImageView ruleTypeAnimation, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarLayout = actionBarLayout;
    this.bindAddressEditText = bindAddressEditText;
    this.bindingAddressLayout = bindingAddressLayout;
    this.continueButton = continueButton;
    this.localRuleDescription = localRuleDescription;
    this.localRuleSubtitle = localRuleSubtitle;
    this.portNumberEditText = portNumberEditText;
    this.portNumberLayout = portNumberLayout;
    this.ruleTypeAnimation = ruleTypeAnimation;
    this.scrollView = scrollView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortForwardingDataLocalRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. Attaching, when requested, happens in
    // the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.port_forwarding_data_local_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortForwardingDataLocalRuleBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes id before looking it up, so the code after this labeled block always
    // reports the ID whose lookup returned null.
    missingId: {
      id = R.id.action_bar;
      View actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested binding is created right after its view is found. An exception from it ends
      // bind before action_bar_layout or any later ID is checked.
      PortForwardingActionBarBinding binding_actionBar = PortForwardingActionBarBinding.bind(actionBar);

      id = R.id.action_bar_layout;
      ConstraintLayout actionBarLayout = rootView.findViewById(id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.bind_address_edit_text;
      AppCompatEditText bindAddressEditText = rootView.findViewById(id);
      if (bindAddressEditText == null) {
        break missingId;
      }

      id = R.id.binding_address_layout;
      TextInputLayout bindingAddressLayout = rootView.findViewById(id);
      if (bindingAddressLayout == null) {
        break missingId;
      }

      id = R.id.continue_button;
      MaterialButton continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.local_rule_description;
      AppCompatTextView localRuleDescription = rootView.findViewById(id);
      if (localRuleDescription == null) {
        break missingId;
      }

      id = R.id.local_rule_subtitle;
      AppCompatTextView localRuleSubtitle = rootView.findViewById(id);
      if (localRuleSubtitle == null) {
        break missingId;
      }

      id = R.id.port_number_edit_text;
      AppCompatEditText portNumberEditText = rootView.findViewById(id);
      if (portNumberEditText == null) {
        break missingId;
      }

      id = R.id.port_number_layout;
      TextInputLayout portNumberLayout = rootView.findViewById(id);
      if (portNumberLayout == null) {
        break missingId;
      }

      id = R.id.rule_type_animation;
      AppCompatImageView ruleTypeAnimation = rootView.findViewById(id);
      if (ruleTypeAnimation == null) {
        break missingId;
      }

      // The last check. Passing it means all eleven views and the nested binding exist, so the
      // constructor below receives no null arguments.
      id = R.id.scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast requires the root to be a CoordinatorLayout; any other root type throws
      // ClassCastException here.
      return new PortForwardingDataLocalRuleBinding((CoordinatorLayout) rootView,
          binding_actionBar, actionBarLayout, bindAddressEditText, bindingAddressLayout,
          continueButton, localRuleDescription, localRuleSubtitle, portNumberEditText,
          portNumberLayout, ruleTypeAnimation, scrollView);
    }
    // getResourceName gives the ID in package:type/entry form, so the message names the view
    // rather than printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
