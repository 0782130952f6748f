/*
 * Binds the host selection screen's views. The single inflate builds the layout with no parent and
 * passes it to bind. bind finds the action bar, path layout and recycler view in that order, and
 * throws a NullPointerException naming the first id that is absent.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;

/**
 * Holds the views of the fragment_host_selection layout: the search action bar, the group path
 * and the list.
 */
public final class FragmentHostSelectionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarSearchBinding actionBar;

  @NonNull
  public final LinearLayout pathLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentHostSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarSearchBinding actionBar, @NonNull LinearLayout pathLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.pathLayout = pathLayout;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHostSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container layout params until the caller adds it to one.
    return bind(inflater.inflate(R.layout.fragment_host_selection, null, false));
  }

  @NonNull
  public static FragmentHostSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }
      // The action bar is wrapped as soon as it is found, before path_layout and recycler_view are
      // looked up, so its own binding runs even when a later view turns out to be missing.
      ActionBarSearchBinding binding_actionBar = ActionBarSearchBinding.bind(actionBar);

      id = R.id.path_layout;
      LinearLayout pathLayout = (LinearLayout) rootView.findViewById(id);
      if (pathLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type makes this cast throw ClassCastException.
      return new FragmentHostSelectionBinding((LinearLayout) rootView, binding_actionBar,
          pathLayout, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
