package com.server.auditor.ssh.client.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

/**
 * Typed reference to the item_icon view, an ImageView standing alone as its root.
 */
public final class ItemIconBinding {
  @NonNull
  private final ImageView rootView;

  private ItemIconBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIconBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemIconBinding((ImageView) rootView);
  }
}
