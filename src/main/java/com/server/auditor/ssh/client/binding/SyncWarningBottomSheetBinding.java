/*
 * Binds the sync warning bottom sheet: title text plus upgrade and close buttons under a
 * ConstraintLayout root. Callers inflate a new tree, optionally under a parent, or bind an
 * existing one. Each route reaches bind, which checks close_button, title_text and upgrade_button
 * in that order and throws a NullPointerException naming the first missing id.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

/**
 * Typed references to the sync_warning_bottom_sheet views: the warning title, the upgrade and close buttons.
 */
public final class SyncWarningBottomSheetBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final MaterialButton upgradeButton;

  private SyncWarningBottomSheetBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton closeButton, @NonNull AppCompatTextView titleText, @NonNull MaterialButton upgradeButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.upgradeButton = upgradeButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyncWarningBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent and without attaching, so no parent-derived layout
    // params are generated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyncWarningBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the sheet root, not parent, as the cast in bind
    // requires. addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sync_warning_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyncWarningBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check lands on the error path with id still set to the failed lookup.
    // getResourceName then gives a message such as Missing required view with ID: followed by
    // package:id/title_text.
    missingId: {
      id = R.id.close_button;
      MaterialButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.upgrade_button;
      MaterialButton upgradeButton = rootView.findViewById(id);
      if (upgradeButton == null) {
        break missingId;
      }

      return new SyncWarningBottomSheetBinding((ConstraintLayout) rootView, closeButton, titleText, upgradeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
