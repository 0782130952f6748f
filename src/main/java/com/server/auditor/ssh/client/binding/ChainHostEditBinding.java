/*
 * Binds the chaining-hosts edit layout in a single constructor call. bind looks up each view by ID
 * and hands the header view to ActionBarSaveBinding, so the header's own children are reached
 * through that nested binding. The inflate overloads add the root to a parent only on request.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

/**
 * Typed references to the new_chaining_hosts_edit_fragment views: the save header, the chain's
 * title, its hosts, the host it ends at and the add and clear buttons.
 */
public final class ChainHostEditBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarSaveBinding header;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final RecyclerView chainHostsList;

  @NonNull
  public final AppCompatImageView finalHostIcon;

  @NonNull
  public final AppCompatTextView finalHostName;

  @NonNull
  public final MaterialButton addHostButton;

  @NonNull
  public final MaterialButton clearChainButton;

  private ChainHostEditBinding(@NonNull LinearLayout rootView, @NonNull ActionBarSaveBinding header,
      @NonNull AppCompatTextView title, @NonNull RecyclerView chainHostsList,
      @NonNull AppCompatImageView finalHostIcon, @NonNull AppCompatTextView finalHostName,
      @NonNull MaterialButton addHostButton, @NonNull MaterialButton clearChainButton) {
    this.rootView = rootView;
    this.header = header;
    this.title = title;
    this.chainHostsList = chainHostsList;
    this.finalHostIcon = finalHostIcon;
    this.finalHostName = finalHostName;
    this.addHostButton = addHostButton;
    this.clearChainButton = clearChainButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChainHostEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout attributes produce no params until the view is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChainHostEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_chaining_hosts_edit_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChainHostEditBinding bind(@NonNull View rootView) {
    // Views are looked up in constructor order. Field names do not always match IDs: title is read
    // from chain_title, while the other fields follow their IDs. Each generic findViewById takes
    // its type from the parameter it fills, so a view of another class under that ID throws
    // ClassCastException at this call.
    return new ChainHostEditBinding((LinearLayout) rootView,
        ActionBarSaveBinding.bind(rootView.findViewById(R.id.header)),
        rootView.findViewById(R.id.chain_title), rootView.findViewById(R.id.chain_hosts_list),
        rootView.findViewById(R.id.final_host_icon), rootView.findViewById(R.id.final_host_name),
        rootView.findViewById(R.id.add_host_button), rootView.findViewById(R.id.clear_chain_button));
  }
}
