/*
 * Binds the options_sheet layout, resolving a close button, five option views and an extra options
 * view from a ConstraintLayout root. All seven are kept as plain View, so bind checks only their
 * presence, not their type. Lookups run close button first, then the first to fifth options, then
 * the extra view. The first missing one ends bind with an exception, so a returned binding has
 * every field set.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.server.auditor.ssh.client.R;

/**
 * Typed references to the options_sheet views: the close button, the five option rows and the
 * view holding the fourth and fifth.
 */
public final class OptionsSheetBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as View, so click listeners can be attached whatever concrete widget class the layout
   * uses.
   */
  @NonNull
  public final View closeButton;

  @NonNull
  public final View firstOption;

  @NonNull
  public final View secondOption;

  @NonNull
  public final View thirdOption;

  @NonNull
  public final View fourthOption;

  @NonNull
  public final View fifthOption;

  /**
   * Resolved independently of the option views; nothing in this class ties it to any of them.
   */
  @NonNull
  public final View extraOptionsView;

  private OptionsSheetBinding(@NonNull ConstraintLayout rootView, @NonNull View closeButton,
      @NonNull View firstOption, @NonNull View secondOption, @NonNull View thirdOption,
      @NonNull View fourthOption, @NonNull View fifthOption, @NonNull View extraOptionsView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.firstOption = firstOption;
    this.secondOption = secondOption;
    this.thirdOption = thirdOption;
    this.fourthOption = fourthOption;
    this.fifthOption = fifthOption;
    this.extraOptionsView = extraOptionsView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionsSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionsSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. When attachToParent is true, addView adds the
    // root and needs a non-null parent.
    View root = inflater.inflate(R.layout.options_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionsSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_button;
      View closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.first_option;
      View firstOption = rootView.findViewById(id);
      if (firstOption == null) {
        break missingId;
      }

      id = R.id.second_option;
      View secondOption = rootView.findViewById(id);
      if (secondOption == null) {
        break missingId;
      }

      id = R.id.third_option;
      View thirdOption = rootView.findViewById(id);
      if (thirdOption == null) {
        break missingId;
      }

      id = R.id.fourth_option;
      View fourthOption = rootView.findViewById(id);
      if (fourthOption == null) {
        break missingId;
      }

      id = R.id.fifth_option;
      View fifthOption = rootView.findViewById(id);
      if (fifthOption == null) {
        break missingId;
      }

      id = R.id.extra_options_view;
      View extraOptionsView = rootView.findViewById(id);
      if (extraOptionsView == null) {
        break missingId;
      }

      // Argument order must match the constructor: close, first through fifth option, then the
      // extra view. All are typed View, so a swap would still compile.
      return new OptionsSheetBinding((ConstraintLayout) rootView, closeButton, firstOption,
          secondOption, thirdOption, fourthOption, fifthOption, extraOptionsView);
    }
    // Example: if third_option is missing, id is R.id.third_option and the two views already found
    // are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
