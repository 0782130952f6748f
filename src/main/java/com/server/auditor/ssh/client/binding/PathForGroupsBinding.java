/*
 * Wraps the root of the path_for_groups layout and keeps no references to its children; inflate
 * builds the layout, and bind only casts the root to LinearLayout, so a root of another type
 * throws ClassCastException.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.server.auditor.ssh.client.R;

/**
 * Typed reference to the path_for_groups root.
 */
public final class PathForGroupsBinding {
  @NonNull
  private final LinearLayout rootView;

  private PathForGroupsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PathForGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself; the root is added to
    // parent afterwards only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.path_for_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PathForGroupsBinding bind(@NonNull View rootView) {
    return new PathForGroupsBinding((LinearLayout) rootView);
  }
}
