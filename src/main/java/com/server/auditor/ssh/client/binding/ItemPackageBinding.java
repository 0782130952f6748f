/*
 * Binds the item_package layout: footer and label text views plus an icon that is itself wrapped
 * in ItemIconBinding. Lookups run footer, then icon, then label. When several views are missing,
 * the exception names the first one in that order.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.server.auditor.ssh.client.R;

/**
 * Typed references to the item_package views: the included icon, the label and the footer.
 */
public final class ItemPackageBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView footer;

  /**
   * Nested binding whose root is the view found under R.id.icon.
   */
  @NonNull
  public final ItemIconBinding icon;

  @NonNull
  public final TextView label;

  /** The label and the footer under the names the snippet rows use. */
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  private ItemPackageBinding(@NonNull LinearLayout rootView, @NonNull TextView footer,
      @NonNull ItemIconBinding icon, @NonNull TextView label) {
    this.rootView = rootView;
    this.footer = footer;
    this.icon = icon;
    this.label = label;
    // title and subtitle alias label and footer, so writing through one name changes the same view
    // as the other. No extra views exist.
    this.title = label;
    this.subtitle = footer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPackageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.footer;
      TextView footer = rootView.findViewById(id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.icon;
      // Looked up as a plain View and null-checked here. ItemIconBinding.bind only rejects null
      // and casts the view to ImageView, so a view of another type under this id throws
      // ClassCastException.
      View icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }
      ItemIconBinding binding_icon = ItemIconBinding.bind(icon);

      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      return new ItemPackageBinding((LinearLayout) rootView, footer, binding_icon, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
