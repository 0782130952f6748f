/*
 * Wraps the aws_keep_credentials layout, a LinearLayout root holding the keep-credentials switch
 * and the view-buckets button. The credentials form binds this block by calling bind on its
 * included view, and the inflate overloads serve callers that build the block on its own.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

/**
 * Typed references to the aws_keep_credentials views: the keep-credentials switch and the view-buckets button.
 */
public final class AwsKeepCredentialsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat keepCredentialsCheck;

  @NonNull
  public final MaterialButton viewBucketsButton;

  private AwsKeepCredentialsBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat keepCredentialsCheck, @NonNull MaterialButton viewBucketsButton) {
    this.rootView = rootView;
    this.keepCredentialsCheck = keepCredentialsCheck;
    this.viewBucketsButton = viewBucketsButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AwsKeepCredentialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AwsKeepCredentialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root rather than the parent,
    // which bind needs for its LinearLayout cast.
    View root = inflater.inflate(R.layout.aws_keep_credentials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AwsKeepCredentialsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The switch is checked first; if both views are absent, the message names
      // keep_credentials_check.
      id = R.id.keep_credentials_check;
      SwitchCompat keepCredentialsCheck = rootView.findViewById(id);
      if (keepCredentialsCheck == null) {
        break missingId;
      }

      id = R.id.view_buckets_button;
      MaterialButton viewBucketsButton = rootView.findViewById(id);
      if (viewBucketsButton == null) {
        break missingId;
      }

      // The included view must itself be a LinearLayout, so changing the include's root type
      // breaks this cast and the form that nests this block.
      return new AwsKeepCredentialsBinding((LinearLayout) rootView, keepCredentialsCheck, viewBucketsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
