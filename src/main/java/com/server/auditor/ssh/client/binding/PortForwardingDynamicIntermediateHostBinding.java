/*
 * Binds the views of the port_forwarding_dynamic_intermediate_host layout, whose root is a
 * CoordinatorLayout. inflate creates the layout and hands its root to bind. bind requires each of
 * its seven child lookups to succeed, delegates the action bar to ActionBarBinding2.bind, and
 * throws a NullPointerException naming the first absent child. No field is nullable, so a binding
 * that is returned has every reference filled.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class PortForwardingDynamicIntermediateHostBinding {
  /**
   * Typed CoordinatorLayout, so binding fails with ClassCastException if the layout root is any
   * other class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ActionBarBinding2 actionBar;

  @NonNull
  public final ConstraintLayout actionBarLayout;

  @NonNull
  public final AppCompatTextView localRuleDescription;

  @NonNull
  public final AppCompatTextView localRuleSubtitle;

  @NonNull
  public final AppCompatImageView ruleTypeAnimation;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialButton selectHostButton;

  /**
   * Private, so instances come only from bind after all of its checks have passed.
   */
  private PortForwardingDynamicIntermediateHostBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ActionBarBinding2 actionBar, @NonNull ConstraintLayout actionBarLayout,
      @NonNull AppCompatTextView localRuleDescription, @NonNull AppCompatTextView localRuleSubtitle,
      @NonNull AppCompatImageView ruleTypeAnimation, @NonNull NestedScrollView scrollView,
      @NonNull MaterialButton selectHostButton) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarLayout = actionBarLayout;
    this.localRuleDescription = localRuleDescription;
    this.localRuleSubtitle = localRuleSubtitle;
    this.ruleTypeAnimation = ruleTypeAnimation;
    this.scrollView = scrollView;
    this.selectHostButton = selectHostButton;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortForwardingDynamicIntermediateHostBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the CoordinatorLayout root rather than
    // parent, so bind gets the view it casts.
    View root = inflater.inflate(R.layout.port_forwarding_dynamic_intermediate_host, parent, false);
    // parent must be non-null here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortForwardingDynamicIntermediateHostBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the required view whose id is left in id.
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }
      // The action bar is an included layout; its view goes to ActionBarBinding2.bind so the
      // nested binding is ready before the remaining lookups.
      ActionBarBinding2 binding_actionBar = ActionBarBinding2.bind(actionBar);

      id = R.id.action_bar_layout;
      ConstraintLayout actionBarLayout = rootView.findViewById(id);
      if (actionBarLayout == null) {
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

      id = R.id.rule_type_animation;
      AppCompatImageView ruleTypeAnimation = rootView.findViewById(id);
      if (ruleTypeAnimation == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.select_host_button;
      MaterialButton selectHostButton = rootView.findViewById(id);
      if (selectHostButton == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a wrong root type with a missing
      // child reports the missing child, not ClassCastException.
      return new PortForwardingDynamicIntermediateHostBinding((CoordinatorLayout) rootView,
          binding_actionBar, actionBarLayout, localRuleDescription, localRuleSubtitle,
          ruleTypeAnimation, scrollView, selectHostButton);
    }
    // id still holds the failed lookup's id, e.g. scroll_view when the five views before it were
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
