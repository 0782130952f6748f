/*
 * Binds the port_forwarding_create_rule layout, whose root is a CoordinatorLayout. It exposes
 * twenty-three required views as public final fields: text inputs with their layouts, three Lottie
 * animation views, a tab layout, image views, a nested scroll view and a nested action bar
 * binding. inflate builds the tree against an optional parent, attaches it if asked, and passes it
 * to bind. bind walks the IDs in a fixed order, checking each for null, and either constructs the
 * binding with every view or throws NullPointerException naming the first absent ID. The only
 * inflate here takes the parent and attach flag explicitly.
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

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

public final class PortForwardingCreateRuleBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A nested binding created by PortForwardingActionBarBinding.bind on the view with ID
   * action_bar. Its own child checks run inside that call, not in this class.
   */
  @NonNull
  public final PortForwardingActionBarBinding actionBar;

  /**
   * Looked up under its own ID, separately from action_bar, so the layout must contain both IDs.
   */
  @NonNull
  public final ConstraintLayout actionBarLayout;

  /**
   * The address and port inputs come in pairs. Each TextInputEditText field has a matching
   * TextInputLayout field with a sibling ID, and bind checks both halves independently, so either
   * one missing fails the whole bind.
   */
  @NonNull
  public final TextInputEditText bindAddressEditText;

  @NonNull
  public final TextInputLayout bindAddressLayout;

  @NonNull
  public final ConstraintLayout descriptionImages;

  @NonNull
  public final TextInputEditText destinationAddressEditText;

  @NonNull
  public final TextInputLayout destinationAddressLayout;

  @NonNull
  public final TextInputEditText destinationPortEditText;

  @NonNull
  public final TextInputLayout destinationPortLayout;

  /**
   * One of three LottieAnimationView fields, and bind requires all three to exist at once.
   * findViewById ignores visibility, so a view hidden in XML still satisfies the check.
   */
  @NonNull
  public final LottieAnimationView dynamicRuleAnimation;

  @NonNull
  public final AppCompatTextView hostHint;

  @NonNull
  public final AppCompatImageView infoButton;

  /**
   * Typed as AppCompatEditText rather than TextInputEditText. Its companion intermediateHostLayout
   * is a ConstraintLayout, unlike the TextInputLayout used by the other input pairs.
   */
  @NonNull
  public final AppCompatEditText intermediateHostEditText;

  @NonNull
  public final ConstraintLayout intermediateHostLayout;

  @NonNull
  public final TextInputLayout labelEditLayout;

  @NonNull
  public final TextInputEditText labelEditText;

  @NonNull
  public final TextInputEditText localPortEditText;

  @NonNull
  public final TextInputLayout localPortLayout;

  @NonNull
  public final LottieAnimationView localRuleAnimation;

  @NonNull
  public final LottieAnimationView remoteRuleAnimation;

  @NonNull
  public final AppCompatImageView saveButton;

  @NonNull
  public final NestedScrollView scrollableContent;

  @NonNull
  public final TabLayout typeTabLayout;

  private PortForwardingCreateRuleBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PortForwardingActionBarBinding actionBar, @NonNull ConstraintLayout actionBarLayout,
      @NonNull TextInputEditText bindAddressEditText, @NonNull TextInputLayout bindAddressLayout,
      @NonNull ConstraintLayout descriptionImages,
      @NonNull TextInputEditText destinationAddressEditText,
      @NonNull TextInputLayout destinationAddressLayout,
      @NonNull TextInputEditText destinationPortEditText,
      @NonNull TextInputLayout destinationPortLayout,
      @NonNull LottieAnimationView dynamicRuleAnimation, @NonNull AppCompatTextView hostHint,
      @NonNull AppCompatImageView infoButton,
      @NonNull AppCompatEditText intermediateHostEditText,
      @NonNull ConstraintLayout intermediateHostLayout, @NonNull TextInputLayout labelEditLayout,
      @NonNull TextInputEditText labelEditText, @NonNull TextInputEditText localPortEditText,
      @NonNull TextInputLayout localPortLayout, @NonNull LottieAnimationView localRuleAnimation,
      @NonNull LottieAnimationView remoteRuleAnimation, @NonNull AppCompatImageView saveButton,
      @NonNull NestedScrollView scrollableContent, @NonNull TabLayout typeTabLayout) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarLayout = actionBarLayout;
    this.bindAddressEditText = bindAddressEditText;
    this.bindAddressLayout = bindAddressLayout;
    this.descriptionImages = descriptionImages;
    this.destinationAddressEditText = destinationAddressEditText;
    this.destinationAddressLayout = destinationAddressLayout;
    this.destinationPortEditText = destinationPortEditText;
    this.destinationPortLayout = destinationPortLayout;
    this.dynamicRuleAnimation = dynamicRuleAnimation;
    this.hostHint = hostHint;
    this.infoButton = infoButton;
    this.intermediateHostEditText = intermediateHostEditText;
    this.intermediateHostLayout = intermediateHostLayout;
    this.labelEditLayout = labelEditLayout;
    this.labelEditText = labelEditText;
    this.localPortEditText = localPortEditText;
    this.localPortLayout = localPortLayout;
    this.localRuleAnimation = localRuleAnimation;
    this.remoteRuleAnimation = remoteRuleAnimation;
    this.saveButton = saveButton;
    this.scrollableContent = scrollableContent;
    this.typeTabLayout = typeTabLayout;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortForwardingCreateRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation because attachToRoot is false.
    // When attachToParent is true, the parent must be non-null so addView can attach the finished
    // tree.
    View root = inflater.inflate(R.layout.port_forwarding_create_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortForwardingCreateRuleBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null. If every ID through host_hint is present but info_button is
    // absent, id holds R.id.info_button at the break. Later IDs such as save_button are never
    // looked up, so only that one name appears in the exception.
    missingId: {
      id = R.id.action_bar;
      // Held as a plain View because it is only handed to the nested binding's bind, which
      // resolves its children.
      View actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }
      // The child binding is built as soon as its view is found, before any later lookup. If that
      // call throws, the remaining IDs in this method are never checked.
      PortForwardingActionBarBinding binding_actionBar = PortForwardingActionBarBinding.bind(actionBar);

      id = R.id.action_bar_layout;
      ConstraintLayout actionBarLayout = rootView.findViewById(id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.bind_address_edit_text;
      // findViewById is generic, so a view of an incompatible class under this ID throws
      // ClassCastException at this assignment rather than reaching the missing-ID report.
      TextInputEditText bindAddressEditText = rootView.findViewById(id);
      if (bindAddressEditText == null) {
        break missingId;
      }

      id = R.id.bind_address_layout;
      TextInputLayout bindAddressLayout = rootView.findViewById(id);
      if (bindAddressLayout == null) {
        break missingId;
      }

      id = R.id.description_images;
      ConstraintLayout descriptionImages = rootView.findViewById(id);
      if (descriptionImages == null) {
        break missingId;
      }

      id = R.id.destination_address_edit_text;
      TextInputEditText destinationAddressEditText = rootView.findViewById(id);
      if (destinationAddressEditText == null) {
        break missingId;
      }

      id = R.id.destination_address_layout;
      TextInputLayout destinationAddressLayout = rootView.findViewById(id);
      if (destinationAddressLayout == null) {
        break missingId;
      }

      id = R.id.destination_port_edit_text;
      TextInputEditText destinationPortEditText = rootView.findViewById(id);
      if (destinationPortEditText == null) {
        break missingId;
      }

      id = R.id.destination_port_layout;
      TextInputLayout destinationPortLayout = rootView.findViewById(id);
      if (destinationPortLayout == null) {
        break missingId;
      }

      id = R.id.dynamic_rule_animation;
      LottieAnimationView dynamicRuleAnimation = rootView.findViewById(id);
      if (dynamicRuleAnimation == null) {
        break missingId;
      }

      id = R.id.host_hint;
      AppCompatTextView hostHint = rootView.findViewById(id);
      if (hostHint == null) {
        break missingId;
      }

      id = R.id.info_button;
      AppCompatImageView infoButton = rootView.findViewById(id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.intermediate_host_edit_text;
      AppCompatEditText intermediateHostEditText = rootView.findViewById(id);
      if (intermediateHostEditText == null) {
        break missingId;
      }

      id = R.id.intermediate_host_layout;
      ConstraintLayout intermediateHostLayout = rootView.findViewById(id);
      if (intermediateHostLayout == null) {
        break missingId;
      }

      id = R.id.label_edit_layout;
      TextInputLayout labelEditLayout = rootView.findViewById(id);
      if (labelEditLayout == null) {
        break missingId;
      }

      id = R.id.label_edit_text;
      TextInputEditText labelEditText = rootView.findViewById(id);
      if (labelEditText == null) {
        break missingId;
      }

      id = R.id.local_port_edit_text;
      TextInputEditText localPortEditText = rootView.findViewById(id);
      if (localPortEditText == null) {
        break missingId;
      }

      id = R.id.local_port_layout;
      TextInputLayout localPortLayout = rootView.findViewById(id);
      if (localPortLayout == null) {
        break missingId;
      }

      id = R.id.local_rule_animation;
      LottieAnimationView localRuleAnimation = rootView.findViewById(id);
      if (localRuleAnimation == null) {
        break missingId;
      }

      id = R.id.remote_rule_animation;
      LottieAnimationView remoteRuleAnimation = rootView.findViewById(id);
      if (remoteRuleAnimation == null) {
        break missingId;
      }

      id = R.id.save_button;
      AppCompatImageView saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      // Unlike its snake_case neighbours, this ID is camel case, so the layout must declare it
      // exactly as scrollableContent.
      id = R.id.scrollableContent;
      NestedScrollView scrollableContent = rootView.findViewById(id);
      if (scrollableContent == null) {
        break missingId;
      }

      id = R.id.type_tab_layout;
      TabLayout typeTabLayout = rootView.findViewById(id);
      if (typeTabLayout == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order one for one. The root cast throws
      // ClassCastException if bind was given anything other than a CoordinatorLayout.
      return new PortForwardingCreateRuleBinding((CoordinatorLayout) rootView, binding_actionBar,
          actionBarLayout, bindAddressEditText, bindAddressLayout, descriptionImages,
          destinationAddressEditText, destinationAddressLayout, destinationPortEditText,
          destinationPortLayout, dynamicRuleAnimation, hostHint, infoButton,
          intermediateHostEditText, intermediateHostLayout, labelEditLayout, labelEditText,
          localPortEditText, localPortLayout, localRuleAnimation, remoteRuleAnimation, saveButton,
          scrollableContent, typeTabLayout);
    }
    // getResourceName turns the int ID back into its package:type/entry name, so the message names
    // the view rather than printing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
