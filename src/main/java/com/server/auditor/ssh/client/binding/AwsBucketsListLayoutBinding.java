/*
 * Wraps the aws_buckets_list_layout view tree and resolves its required child views into typed
 * final fields, so callers use fields instead of repeated findViewById calls. inflate builds the
 * tree, attaches it to the parent if asked, and then hands it to bind. bind looks up each child by
 * ID in a fixed order. It either constructs the binding or throws, naming the first ID it could
 * not find. The nested action bar is wrapped in its own binding by delegating to that binding's
 * bind.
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

public final class AwsBucketsListLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomGuideline;

  /**
   * Held as a nested binding built from the included view, not as the raw View, so its children
   * are reached through it.
   */
  @NonNull
  public final ActionBarBinding bucketsActionBar;

  @NonNull
  public final RecyclerView bucketsRecyclerView;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final Guideline topGuideline;

  private AwsBucketsListLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomGuideline, @NonNull ActionBarBinding bucketsActionBar,
      @NonNull RecyclerView bucketsRecyclerView, @NonNull Guideline leftGuideline,
      @NonNull Guideline rightGuideline, @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.bucketsActionBar = bucketsActionBar;
    this.bucketsRecyclerView = bucketsRecyclerView;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.topGuideline = topGuideline;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AwsBucketsListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can take layout parameters from
    // it without adding the view; attaching happens separately below, and only when asked.
    View root = inflater.inflate(R.layout.aws_buckets_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AwsBucketsListLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so a break leaves id holding the ID that failed.
    // With bottom_guideline present but buckets_action_bar absent, the loop stops there and the
    // message ends in the form package:id/buckets_action_bar.
    missingId: {
      id = R.id.bottom_guideline;
      Guideline bottomGuideline = rootView.findViewById(id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.buckets_action_bar;
      View bucketsActionBar = rootView.findViewById(id);
      if (bucketsActionBar == null) {
        break missingId;
      }
      ActionBarBinding binding_bucketsActionBar = ActionBarBinding.bind(bucketsActionBar);

      id = R.id.buckets_recycler_view;
      RecyclerView bucketsRecyclerView = rootView.findViewById(id);
      if (bucketsRecyclerView == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = rootView.findViewById(id);
      if (leftGuideline == null) {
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

      return new AwsBucketsListLayoutBinding((ConstraintLayout) rootView, bottomGuideline,
          binding_bucketsActionBar, bucketsRecyclerView, leftGuideline, rightGuideline,
          topGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
