/*
 * Gives typed access to the icon and label of an item_import_option row, built either by inflating
 * the layout or by binding a view that already holds it. Both views are required, and bind throws
 * naming whichever lookup failed first.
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

import com.server.auditor.ssh.client.R;

/**
 * Binding for one row of the quick import options: the row itself is the container.
 */
public final class ItemImportOptionBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView label;

  private ItemImportOptionBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView label) {
    this.rootView = rootView;
    // container is the same object as rootView, so listeners or state set through either field
    // reach the one row view.
    this.container = rootView;
    this.icon = icon;
    this.label = label;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImportOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_import_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImportOptionBinding bind(@NonNull View rootView) {
    int id = R.id.icon;
    AppCompatImageView icon = rootView.findViewById(id);
    // Nested checks do the job of the labeled block used elsewhere. id becomes R.id.label only
    // after the icon is found, so a missing icon is the one reported even if the label is also
    // absent.
    if (icon != null) {
      id = R.id.label;
      AppCompatTextView label = rootView.findViewById(id);
      if (label != null) {
        return new ItemImportOptionBinding((ConstraintLayout) rootView, icon, label);
      }
    }
    // Reached when either lookup returns null; id then names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
