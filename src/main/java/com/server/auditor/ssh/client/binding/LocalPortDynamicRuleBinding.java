/*
 * Gives typed access to the views of the layout inflated from
 * R.layout.port_forwarding_local_port_dynamic_rule. inflate builds the view tree and passes its
 * root to bind. bind resolves eleven required views by id in field order, wraps the action bar in
 * an ActionBarBinding2, and calls the private constructor only when all of them are found. The
 * first absent view ends bind with an exception naming its resource, so a constructed instance
 * never holds null.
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

public final class LocalPortDynamicRuleBinding {
  /**
   * Kept private and returned by getRoot; bind casts the tree's top view to CoordinatorLayout for
   * it.
   */
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final ActionBarBinding2 actionBar;

  @NonNull
  public final ConstraintLayout actionBarLayout;

  /**
   * The edit text and its TextInputLayout are separate fields looked up by separate ids, so bind
   * fails unless the layout gives each of them its own id.
   */
  @NonNull
  public final AppCompatEditText bindAddressEditText;

  @NonNull
  public final TextInputLayout bindAddressLayout;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final AppCompatEditText localPortEditText;

  @NonNull
  public final TextInputLayout localPortLayout;

  @NonNull
  public final AppCompatTextView localRuleDescription;

  @NonNull
  public final AppCompatTextView localRuleSubtitle;

  @NonNull
  public final AppCompatImageView ruleTypeAnimation;

  @NonNull
  public final NestedScrollView scrollView;

  private LocalPortDynamicRuleBinding(@NonNull CoordinatorLayout root,
      @NonNull ActionBarBinding2 actionBar, @NonNull ConstraintLayout actionBarLayout,
      @NonNull AppCompatEditText bindAddressEditText, @NonNull TextInputLayout bindAddressLayout,
      @NonNull MaterialButton continueButton, @NonNull AppCompatEditText localPortEditText,
      @NonNull TextInputLayout localPortLayout, @NonNull AppCompatTextView localRuleDescription,
      @NonNull AppCompatTextView localRuleSubtitle, @NonNull AppCompatImageView ruleTypeAnimation,
      @NonNull NestedScrollView scrollView) {
    this.root = root;
    this.actionBar = actionBar;
    this.actionBarLayout = actionBarLayout;
    this.bindAddressEditText = bindAddressEditText;
    this.bindAddressLayout = bindAddressLayout;
    this.continueButton = continueButton;
    this.localPortEditText = localPortEditText;
    this.localPortLayout = localPortLayout;
    this.localRuleDescription = localRuleDescription;
    this.localRuleSubtitle = localRuleSubtitle;
    this.ruleTypeAnimation = ruleTypeAnimation;
    this.scrollView = scrollView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  /**
   * Inflates with attachToRoot false so the returned view is the layout root, not parent, while
   * parent still drives layout params; adding it by hand afterwards means parent must be non-null
   * whenever attachToParent is true.
   */
  @NonNull
  public static LocalPortDynamicRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.port_forwarding_local_port_dynamic_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in field order and stop at the first failure: if both continue_button and
   * scroll_view were absent, only continue_button is reported, because the block is left before
   * scroll_view is looked up.
   */
  @NonNull
  public static LocalPortDynamicRuleBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }
      // The found container is handed to ActionBarBinding2.bind, and that binding, not the raw
      // view, is stored.
      ActionBarBinding2 binding_actionBar = ActionBarBinding2.bind(actionBar);

      id = R.id.action_bar_layout;
      ConstraintLayout actionBarLayout = (ConstraintLayout) rootView.findViewById(id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.bind_address_edit_text;
      // The cast assumes the view with this id is an AppCompatEditText; a view of a different type
      // fails here with ClassCastException rather than the missing-view exception.
      AppCompatEditText bindAddressEditText = (AppCompatEditText) rootView.findViewById(id);
      if (bindAddressEditText == null) {
        break missingId;
      }

      id = R.id.bind_address_layout;
      TextInputLayout bindAddressLayout = (TextInputLayout) rootView.findViewById(id);
      if (bindAddressLayout == null) {
        break missingId;
      }

      id = R.id.continue_button;
      MaterialButton continueButton = (MaterialButton) rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.local_port_edit_text;
      AppCompatEditText localPortEditText = (AppCompatEditText) rootView.findViewById(id);
      if (localPortEditText == null) {
        break missingId;
      }

      id = R.id.local_port_layout;
      TextInputLayout localPortLayout = (TextInputLayout) rootView.findViewById(id);
      if (localPortLayout == null) {
        break missingId;
      }

      id = R.id.local_rule_description;
      AppCompatTextView localRuleDescription = (AppCompatTextView) rootView.findViewById(id);
      if (localRuleDescription == null) {
        break missingId;
      }

      id = R.id.local_rule_subtitle;
      AppCompatTextView localRuleSubtitle = (AppCompatTextView) rootView.findViewById(id);
      if (localRuleSubtitle == null) {
        break missingId;
      }

      id = R.id.rule_type_animation;
      AppCompatImageView ruleTypeAnimation = (AppCompatImageView) rootView.findViewById(id);
      if (ruleTypeAnimation == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the root cast happens here, so a root that
      // is not a CoordinatorLayout surfaces as ClassCastException only after each child was found.
      return new LocalPortDynamicRuleBinding((CoordinatorLayout) rootView, binding_actionBar,
          actionBarLayout, bindAddressEditText, bindAddressLayout, continueButton,
          localPortEditText, localPortLayout, localRuleDescription, localRuleSubtitle,
          ruleTypeAnimation, scrollView);
    }
    // id still holds the failed lookup, and getResourceName turns it into a package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
