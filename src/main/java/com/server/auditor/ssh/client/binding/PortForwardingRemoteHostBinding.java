/*
 * Gives typed access to the views of the layout inflated from
 * R.layout.port_forwarding_remote_host. inflate builds the tree and hands its root to bind, which
 * looks up seven required views by id and wraps the action bar in an ActionBarBinding2. Only then
 * does it call the private constructor. The first view not found ends bind with an exception
 * naming its resource, so no instance is created with a null field.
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

public final class PortForwardingRemoteHostBinding {
  @NonNull
  private final CoordinatorLayout root;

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

  private PortForwardingRemoteHostBinding(@NonNull CoordinatorLayout root,
      @NonNull ActionBarBinding2 actionBar, @NonNull ConstraintLayout actionBarLayout,
      @NonNull AppCompatTextView localRuleDescription, @NonNull AppCompatTextView localRuleSubtitle,
      @NonNull AppCompatImageView ruleTypeAnimation, @NonNull NestedScrollView scrollView,
      @NonNull MaterialButton selectHostButton) {
    this.root = root;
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
    return root;
  }

  /**
   * Inflates without attaching so the returned view is the layout root; when attachToParent is
   * true the root is added to parent afterwards, so parent must be non-null in that case.
   */
  @NonNull
  public static PortForwardingRemoteHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.port_forwarding_remote_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order; for example, if rule_type_animation is absent, id stays
   * R.id.rule_type_animation, and scroll_view and select_host_button are never looked up.
   */
  @NonNull
  public static PortForwardingRemoteHostBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }
      // Stores a binding for the action bar rather than the raw view.
      ActionBarBinding2 binding_actionBar = ActionBarBinding2.bind(actionBar);

      id = R.id.action_bar_layout;
      ConstraintLayout actionBarLayout = (ConstraintLayout) rootView.findViewById(id);
      if (actionBarLayout == null) {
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

      id = R.id.select_host_button;
      // This is the last check, and the button is required like the rest, so a layout without it
      // cannot be bound at all.
      MaterialButton selectHostButton = (MaterialButton) rootView.findViewById(id);
      if (selectHostButton == null) {
        break missingId;
      }

      // Casts rootView only here, after all seven lookups succeed, so a root of another type fails
      // with ClassCastException at this point.
      return new PortForwardingRemoteHostBinding((CoordinatorLayout) rootView, binding_actionBar,
          actionBarLayout, localRuleDescription, localRuleSubtitle, ruleTypeAnimation, scrollView,
          selectHostButton);
    }
    // id holds the failed lookup; getResourceName gives its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
