/*
 * Binds the views of the port_forwarding_host_selector layout, whose root is a ConstraintLayout.
 * inflate creates the layout and passes its root to bind. bind requires each child it looks up and
 * turns the two included layouts into nested bindings through ActionBarBinding2.bind and
 * PathForGroupsBinding.bind. The first absent child ends binding with a NullPointerException that
 * names its id.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;

public final class PortForwardingHostSelectorBinding {
  /**
   * Typed ConstraintLayout, so binding fails with ClassCastException for a root of any other
   * class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarBinding2 actionBar;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final ConstraintLayout containersList;

  @NonNull
  public final Guideline leftGuideline;

  /**
   * A nested binding rather than a view: bind finds the view with id path_for_groups and builds
   * this from it.
   */
  @NonNull
  public final PathForGroupsBinding pathForGroups;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final Guideline topGuideline;

  /**
   * Private, so every instance comes from bind with each reference already checked.
   */
  private PortForwardingHostSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarBinding2 actionBar, @NonNull Guideline bottomGuideline,
      @NonNull ConstraintLayout containersList, @NonNull Guideline leftGuideline,
      @NonNull PathForGroupsBinding pathForGroups, @NonNull RecyclerView recyclerView,
      @NonNull Guideline rightGuideline, @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bottomGuideline = bottomGuideline;
    this.containersList = containersList;
    this.leftGuideline = leftGuideline;
    this.pathForGroups = pathForGroups;
    this.recyclerView = recyclerView;
    this.rightGuideline = rightGuideline;
    this.topGuideline = topGuideline;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortForwardingHostSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the ConstraintLayout root rather than parent,
    // while parent still supplies layout params.
    View root = inflater.inflate(R.layout.port_forwarding_host_selector, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortForwardingHostSelectorBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the required view whose id is left in id.
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }
      // Builds the nested action bar binding before any later lookup, so its references exist
      // before bind can fail further on.
      ActionBarBinding2 binding_actionBar = ActionBarBinding2.bind(actionBar);

      id = R.id.bottom_guideline;
      Guideline bottomGuideline = rootView.findViewById(id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.containers_list;
      ConstraintLayout containersList = rootView.findViewById(id);
      if (containersList == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = rootView.findViewById(id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.path_for_groups;
      View pathForGroups = rootView.findViewById(id);
      if (pathForGroups == null) {
        break missingId;
      }
      // The include's root is checked against null first, then passed to PathForGroupsBinding.bind
      // for its own lookups.
      PathForGroupsBinding binding_pathForGroups = PathForGroupsBinding.bind(pathForGroups);

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = rootView.findViewById(id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = rootView.findViewById(id);
      if (topGuideline == null) {
        break missingId;
      }

      // The root cast follows all the checks, so a missing child is reported ahead of a wrong root
      // type.
      return new PortForwardingHostSelectorBinding((ConstraintLayout) rootView, binding_actionBar,
          bottomGuideline, containersList, leftGuideline, binding_pathForGroups, recyclerView,
          rightGuideline, topGuideline);
    }
    // id names the first missing view, e.g. recycler_view when every lookup before it succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
