/*
 * Binds an already inflated panel header: a LinearLayout root with a close image button, a header
 * label and a save image button. Only bind is offered, so the caller must first inflate the layout
 * or hold a tree that contains it.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import com.server.auditor.ssh.client.R;

/**
 * Instances come only from bind, whose checks leave every field non-null.
 */
public final class PanelHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton panelCloseButton;

  @NonNull
  public final AppCompatTextView panelHeaderLabel;

  @NonNull
  public final AppCompatImageButton saveButtonImageButton;

  private PanelHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton panelCloseButton,
      @NonNull AppCompatTextView panelHeaderLabel,
      @NonNull AppCompatImageButton saveButtonImageButton) {
    this.rootView = rootView;
    this.panelCloseButton = panelCloseButton;
    this.panelHeaderLabel = panelHeaderLabel;
    this.saveButtonImageButton = saveButtonImageButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelHeaderBinding bind(@NonNull View rootView) {
    // Lookups run close button, then label, then save button; the first one that returns null is
    // reported.
    int id;
    missingId: {
      id = R.id.panel_close_button;
      AppCompatImageButton panelCloseButton = rootView.findViewById(id);
      if (panelCloseButton == null) {
        break missingId;
      }

      id = R.id.panel_header_label;
      AppCompatTextView panelHeaderLabel = rootView.findViewById(id);
      if (panelHeaderLabel == null) {
        break missingId;
      }

      id = R.id.save_button_image_button;
      AppCompatImageButton saveButtonImageButton = rootView.findViewById(id);
      if (saveButtonImageButton == null) {
        break missingId;
      }

      // The view passed in must itself be the LinearLayout, not an ancestor of it. Otherwise the
      // cast throws ClassCastException even when all three children are found.
      return new PanelHeaderBinding((LinearLayout) rootView, panelCloseButton, panelHeaderLabel, saveButtonImageButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
