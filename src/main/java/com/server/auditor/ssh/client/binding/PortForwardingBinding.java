/*
 * Holds typed references to the port_forwarding layout views: a nested toolbar binding, a tab bar,
 * a scroll view, three animation views, a description text and two buttons. bind looks up all nine
 * IDs in order, wrapping the toolbar view with ActionBarBinding2.bind, and throws an exception
 * naming the first absent one. inflate inflates detached, optionally adds the root to parent, and
 * delegates to bind.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.server.auditor.ssh.client.R;

/**
 * Typed references to the port_forwarding views.
 */
public final class PortForwardingBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested ActionBarBinding2 rather than a view, built in bind from the view with ID toolbar.
   */
  @NonNull
  public final ActionBarBinding2 toolbar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ScrollView scrollView;

  /**
   * local, remote and dynamic are three separate LottieAnimationView references; this class
   * neither loads nor starts them.
   */
  @NonNull
  public final LottieAnimationView local;

  @NonNull
  public final LottieAnimationView remote;

  @NonNull
  public final LottieAnimationView dynamic;

  @NonNull
  public final TextView ruleDescription;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final MaterialButton skipButton;

  private PortForwardingBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding2 toolbar, @NonNull TabLayout tabLayout, @NonNull ScrollView scrollView, @NonNull LottieAnimationView local, @NonNull LottieAnimationView remote, @NonNull LottieAnimationView dynamic, @NonNull TextView ruleDescription, @NonNull MaterialButton continueButton, @NonNull MaterialButton skipButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tabLayout = tabLayout;
    this.scrollView = scrollView;
    this.local = local;
    this.remote = remote;
    this.dynamic = dynamic;
    this.ruleDescription = ruleDescription;
    this.continueButton = continueButton;
    this.skipButton = skipButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortForwardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.port_forwarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortForwardingBinding bind(@NonNull View rootView) {
    int id;
    // id records each required lookup before it runs; if, say, dynamic is missing, the break
    // leaves id at R.id.dynamic after toolbar, tab_layout, scroll_view, local and remote were
    // found, and the message names dynamic.
    missingId: {
      id = R.id.toolbar;
      // The local name toolbarView keeps the found View apart from the toolbar binding built from
      // it below.
      View toolbarView = rootView.findViewById(id);
      if (toolbarView == null) {
        break missingId;
      }
      // Runs only after the null check, so ActionBarBinding2.bind never receives a null view.
      ActionBarBinding2 toolbar = ActionBarBinding2.bind(toolbarView);

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.local;
      LottieAnimationView local = rootView.findViewById(id);
      if (local == null) {
        break missingId;
      }

      id = R.id.remote;
      LottieAnimationView remote = rootView.findViewById(id);
      if (remote == null) {
        break missingId;
      }

      id = R.id.dynamic;
      LottieAnimationView dynamic = rootView.findViewById(id);
      if (dynamic == null) {
        break missingId;
      }

      id = R.id.rule_description;
      TextView ruleDescription = rootView.findViewById(id);
      if (ruleDescription == null) {
        break missingId;
      }

      id = R.id.continue_button;
      MaterialButton continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.skip_button;
      MaterialButton skipButton = rootView.findViewById(id);
      if (skipButton == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new PortForwardingBinding((LinearLayout) rootView, toolbar, tabLayout, scrollView, local, remote, dynamic, ruleDescription, continueButton, skipButton);
    }
    // getResourceName turns the stored int ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
