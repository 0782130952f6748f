/*
 * Gives typed access to the views of the pick_your_setup layout. inflate builds the layout and
 * passes its root to bind. bind finds the ten required child views in order, wraps the toolbar
 * view in its own ActionBarBinding, and then constructs the instance. If any view is absent it
 * throws instead, naming that view. The fields are final and set only by the constructor.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

/**
 * Typed references to the pick_your_setup views: the two options with their divider and note,
 * the animation, the continue and login buttons and the action bar.
 */
public final class PickYourSetupBinding {
  /**
   * Typed as ViewGroup rather than a concrete layout, so bind accepts any ViewGroup root; a root
   * that is not a ViewGroup fails with ClassCastException in bind.
   */
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final MaterialButton continueButton;

  /**
   * multipleOption, the two dividers and singleOption are held as plain View, so callers get only
   * View methods on them unless they cast.
   */
  @NonNull
  public final View multipleOption;

  @NonNull
  public final TextView multipleOptionButton;

  @NonNull
  public final View pickOptionMultipleDivider;

  @NonNull
  public final TextView pickOptionMultipleNote;

  @NonNull
  public final View pickOptionSingleDivider;

  @NonNull
  public final TextView pickOptionSingleNote;

  @NonNull
  public final View singleOption;

  /**
   * Holds the nested binding built from the toolbar view, not the view itself.
   */
  @NonNull
  public final ActionBarBinding toolbar;

  private PickYourSetupBinding(@NonNull ViewGroup rootView, @NonNull LottieAnimationView animation,
      @NonNull MaterialButton continueButton, @NonNull View multipleOption,
      @NonNull TextView multipleOptionButton, @NonNull View pickOptionMultipleDivider,
      @NonNull TextView pickOptionMultipleNote, @NonNull View pickOptionSingleDivider,
      @NonNull TextView pickOptionSingleNote, @NonNull View singleOption,
      @NonNull ActionBarBinding toolbar) {
    this.rootView = rootView;
    this.animation = animation;
    this.continueButton = continueButton;
    this.multipleOption = multipleOption;
    this.multipleOptionButton = multipleOptionButton;
    this.pickOptionMultipleDivider = pickOptionMultipleDivider;
    this.pickOptionMultipleNote = pickOptionMultipleNote;
    this.pickOptionSingleDivider = pickOptionSingleDivider;
    this.pickOptionSingleNote = pickOptionSingleNote;
    this.singleOption = singleOption;
    this.toolbar = toolbar;
  }

  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static PickYourSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent only when attachToParent is true, so bind
    // receives the layout root; parent must not be null in that case.
    View root = inflater.inflate(R.layout.pick_your_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickYourSetupBinding bind(@NonNull View rootView) {
    int id;
    // Every required lookup sets id before searching, so a break leaves the ID of the missing view
    // in id; for example, if pick_option_single_note is absent, the seven lookups before it
    // succeed and the message names that entry.
    missingId: {
      id = R.id.animation;
      LottieAnimationView animation = rootView.findViewById(id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.continue_button;
      MaterialButton continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.multiple_option;
      View multipleOption = rootView.findViewById(id);
      if (multipleOption == null) {
        break missingId;
      }

      id = R.id.multiple_option_button;
      TextView multipleOptionButton = rootView.findViewById(id);
      if (multipleOptionButton == null) {
        break missingId;
      }

      id = R.id.pick_option_multiple_divider;
      View pickOptionMultipleDivider = rootView.findViewById(id);
      if (pickOptionMultipleDivider == null) {
        break missingId;
      }

      id = R.id.pick_option_multiple_note;
      TextView pickOptionMultipleNote = rootView.findViewById(id);
      if (pickOptionMultipleNote == null) {
        break missingId;
      }

      id = R.id.pick_option_single_divider;
      View pickOptionSingleDivider = rootView.findViewById(id);
      if (pickOptionSingleDivider == null) {
        break missingId;
      }

      id = R.id.pick_option_single_note;
      TextView pickOptionSingleNote = rootView.findViewById(id);
      if (pickOptionSingleNote == null) {
        break missingId;
      }

      id = R.id.single_option;
      View singleOption = rootView.findViewById(id);
      if (singleOption == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The null check above runs first, so ActionBarBinding.bind is only ever given a view that
      // was found.
      ActionBarBinding binding_toolbar = ActionBarBinding.bind(toolbar);

      return new PickYourSetupBinding((ViewGroup) rootView, animation, continueButton,
          multipleOption, multipleOptionButton, pickOptionMultipleDivider, pickOptionMultipleNote,
          pickOptionSingleDivider, pickOptionSingleNote, singleOption, binding_toolbar);
    }
    // Reached only through a break; getResourceName gives the package:type/entry name of the last
    // ID tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
