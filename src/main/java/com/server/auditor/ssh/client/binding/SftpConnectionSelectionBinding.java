/*
 * Gives typed access to the views of the layout inflated from
 * R.layout.sftp_connection_selection_layout, whose root is a ConstraintLayout. inflate builds the
 * tree and hands the root to bind. bind looks up fifteen required views by id in field order,
 * wraps the action bar in an ActionBarBinding and the path view in a PathForGroupsBinding, and
 * then calls the private constructor. The first lookup that fails ends bind with an exception
 * naming that view's resource, so a constructed instance has no null fields.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class SftpConnectionSelectionBinding {
  /**
   * Unlike the CoordinatorLayout-rooted bindings above, this root is a ConstraintLayout, and bind
   * casts the top view to that type.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * Typed as ActionBarBinding, not ActionBarBinding2, so the action bar in this layout is bound
   * through that class's bind.
   */
  @NonNull
  public final ActionBarBinding actionBar;

  @NonNull
  public final MaterialButton addHostButton;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final ConstraintLayout connectionItemsList;

  @NonNull
  public final AppCompatImageView emptyHostsImage;

  @NonNull
  public final ConstraintLayout emptyScreen;

  @NonNull
  public final MaterialButton emptyScreenCloudButton;

  @NonNull
  public final AppCompatTextView emptyScreenDescription;

  @NonNull
  public final MaterialButton emptyScreenLocalButton;

  @NonNull
  public final AppCompatTextView emptyScreenOrDivider;

  /**
   * Only the view reference is held; this class attaches no adapter or layout manager to it.
   */
  @NonNull
  public final RecyclerView hostsList;

  @NonNull
  public final Guideline leftGuideline;

  /**
   * A binding for the included path view rather than the raw view, built in bind from the
   * container found by id.
   */
  @NonNull
  public final PathForGroupsBinding pathForGroups;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final Guideline topGuideline;

  private SftpConnectionSelectionBinding(@NonNull ConstraintLayout root,
      @NonNull ActionBarBinding actionBar, @NonNull MaterialButton addHostButton,
      @NonNull Guideline bottomGuideline, @NonNull ConstraintLayout connectionItemsList,
      @NonNull AppCompatImageView emptyHostsImage, @NonNull ConstraintLayout emptyScreen,
      @NonNull MaterialButton emptyScreenCloudButton,
      @NonNull AppCompatTextView emptyScreenDescription,
      @NonNull MaterialButton emptyScreenLocalButton,
      @NonNull AppCompatTextView emptyScreenOrDivider, @NonNull RecyclerView hostsList,
      @NonNull Guideline leftGuideline, @NonNull PathForGroupsBinding pathForGroups,
      @NonNull Guideline rightGuideline, @NonNull Guideline topGuideline) {
    this.root = root;
    this.actionBar = actionBar;
    this.addHostButton = addHostButton;
    this.bottomGuideline = bottomGuideline;
    this.connectionItemsList = connectionItemsList;
    this.emptyHostsImage = emptyHostsImage;
    this.emptyScreen = emptyScreen;
    this.emptyScreenCloudButton = emptyScreenCloudButton;
    this.emptyScreenDescription = emptyScreenDescription;
    this.emptyScreenLocalButton = emptyScreenLocalButton;
    this.emptyScreenOrDivider = emptyScreenOrDivider;
    this.hostsList = hostsList;
    this.leftGuideline = leftGuideline;
    this.pathForGroups = pathForGroups;
    this.rightGuideline = rightGuideline;
    this.topGuideline = topGuideline;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with attachToRoot false so the result is the layout root itself, with parent used for
   * layout params; when attachToParent is true the root is added by hand, which requires parent to
   * be non-null.
   */
  @NonNull
  public static SftpConnectionSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sftp_connection_selection_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With fifteen checks in field order, a layout missing both empty_screen and hosts_list reports
   * only empty_screen, since the block exits before hosts_list is looked up.
   */
  @NonNull
  public static SftpConnectionSelectionBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }
      // The found container goes to ActionBarBinding.bind, and that binding, not the view, is
      // kept.
      ActionBarBinding binding_actionBar = ActionBarBinding.bind(actionBar);

      id = R.id.add_host_button;
      MaterialButton addHostButton = (MaterialButton) rootView.findViewById(id);
      if (addHostButton == null) {
        break missingId;
      }

      id = R.id.bottom_guideline;
      Guideline bottomGuideline = (Guideline) rootView.findViewById(id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.connection_items_list;
      ConstraintLayout connectionItemsList = (ConstraintLayout) rootView.findViewById(id);
      if (connectionItemsList == null) {
        break missingId;
      }

      id = R.id.empty_hosts_image;
      // The cast assumes the view type under this id; a view of another class throws
      // ClassCastException here, not the missing-view exception.
      AppCompatImageView emptyHostsImage = (AppCompatImageView) rootView.findViewById(id);
      if (emptyHostsImage == null) {
        break missingId;
      }

      id = R.id.empty_screen;
      ConstraintLayout emptyScreen = (ConstraintLayout) rootView.findViewById(id);
      if (emptyScreen == null) {
        break missingId;
      }

      id = R.id.empty_screen_cloud_button;
      MaterialButton emptyScreenCloudButton = (MaterialButton) rootView.findViewById(id);
      if (emptyScreenCloudButton == null) {
        break missingId;
      }

      id = R.id.empty_screen_description;
      AppCompatTextView emptyScreenDescription = (AppCompatTextView) rootView.findViewById(id);
      if (emptyScreenDescription == null) {
        break missingId;
      }

      id = R.id.empty_screen_local_button;
      MaterialButton emptyScreenLocalButton = (MaterialButton) rootView.findViewById(id);
      if (emptyScreenLocalButton == null) {
        break missingId;
      }

      id = R.id.empty_screen_or_divider;
      AppCompatTextView emptyScreenOrDivider = (AppCompatTextView) rootView.findViewById(id);
      if (emptyScreenOrDivider == null) {
        break missingId;
      }

      id = R.id.hosts_list;
      RecyclerView hostsList = (RecyclerView) rootView.findViewById(id);
      if (hostsList == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = (Guideline) rootView.findViewById(id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.path_for_groups;
      View pathForGroups = rootView.findViewById(id);
      if (pathForGroups == null) {
        break missingId;
      }
      // Built as soon as the path view is found, before the right and top guidelines are checked.
      PathForGroupsBinding binding_pathForGroups = PathForGroupsBinding.bind(pathForGroups);

      id = R.id.right_guideline;
      Guideline rightGuideline = (Guideline) rootView.findViewById(id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = (Guideline) rootView.findViewById(id);
      if (topGuideline == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed; the ConstraintLayout cast of rootView
      // happens only now.
      return new SftpConnectionSelectionBinding((ConstraintLayout) rootView, binding_actionBar,
          addHostButton, bottomGuideline, connectionItemsList, emptyHostsImage, emptyScreen,
          emptyScreenCloudButton, emptyScreenDescription, emptyScreenLocalButton,
          emptyScreenOrDivider, hostsList, leftGuideline, binding_pathForGroups, rightGuideline,
          topGuideline);
    }
    // id still holds the failed lookup; getResourceName renders it as a package:type/entry name so
    // the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
