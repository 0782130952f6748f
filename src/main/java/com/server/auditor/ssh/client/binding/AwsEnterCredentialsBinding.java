/*
 * Wraps the aws_enter_credentials layout, a FrameLayout root that combines plain fields for the
 * access key, secret, region and bucket with two included layouts. The keep-credentials block and
 * the toolbar are each handed to their own binding class, so this binding owns those nested
 * bindings and callers reach the inner views through them. A loading layout and the region row are
 * also held.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.server.auditor.ssh.client.R;

/**
 * Typed references to the aws_enter_credentials views: the S3 keys, region and bucket form.
 */
public final class AwsEnterCredentialsBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText accessKeyEdit;

  @NonNull
  public final AwsKeepCredentialsBinding keepCredentials;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final EditText regionEdit;

  @NonNull
  public final LinearLayout regionLayout;

  @NonNull
  public final EditText secretTokenEdit;

  @NonNull
  public final EditText specificBucketEdit;

  @NonNull
  public final AwsCredentialsToolbarBinding toolbar;

  private AwsEnterCredentialsBinding(@NonNull FrameLayout rootView, @NonNull EditText accessKeyEdit, @NonNull AwsKeepCredentialsBinding keepCredentials, @NonNull FrameLayout loadingLayout, @NonNull EditText regionEdit, @NonNull LinearLayout regionLayout, @NonNull EditText secretTokenEdit, @NonNull EditText specificBucketEdit, @NonNull AwsCredentialsToolbarBinding toolbar) {
    this.rootView = rootView;
    this.accessKeyEdit = accessKeyEdit;
    this.keepCredentials = keepCredentials;
    this.loadingLayout = loadingLayout;
    this.regionEdit = regionEdit;
    this.regionLayout = regionLayout;
    this.secretTokenEdit = secretTokenEdit;
    this.specificBucketEdit = specificBucketEdit;
    this.toolbar = toolbar;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AwsEnterCredentialsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller adds the root where it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AwsEnterCredentialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aws_enter_credentials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AwsEnterCredentialsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.access_key_edit;
      EditText accessKeyEdit = rootView.findViewById(id);
      if (accessKeyEdit == null) {
        break missingId;
      }

      id = R.id.keep_credentials;
      // Looked up as a plain View because the included layout is bound separately. Its nested bind
      // runs right away, before the remaining fields are checked.
      View keepCredentials = rootView.findViewById(id);
      if (keepCredentials == null) {
        break missingId;
      }
      // A missing switch or view-buckets button makes this nested bind throw its own
      // NullPointerException. That exception names the inner ID, not any ID of this form, and the
      // form binding is never built.
      AwsKeepCredentialsBinding binding_keepCredentials = AwsKeepCredentialsBinding.bind(keepCredentials);

      id = R.id.loading_layout;
      FrameLayout loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.region_edit;
      EditText regionEdit = rootView.findViewById(id);
      if (regionEdit == null) {
        break missingId;
      }

      id = R.id.region_layout;
      LinearLayout regionLayout = rootView.findViewById(id);
      if (regionLayout == null) {
        break missingId;
      }

      id = R.id.secret_token_edit;
      EditText secretTokenEdit = rootView.findViewById(id);
      if (secretTokenEdit == null) {
        break missingId;
      }

      id = R.id.specific_bucket_edit;
      EditText specificBucketEdit = rootView.findViewById(id);
      if (specificBucketEdit == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Same nesting as keep_credentials: the toolbar view is bound by its own class, which casts
      // it to ConstraintLayout.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      AwsCredentialsToolbarBinding binding_toolbar = AwsCredentialsToolbarBinding.bind(toolbar);

      // Nine arguments, several of the same type. The four EditText arguments would still compile
      // if swapped, so their order must match the constructor's parameters, each of which sets the
      // field of the same name.
      return new AwsEnterCredentialsBinding((FrameLayout) rootView, accessKeyEdit, binding_keepCredentials, loadingLayout, regionEdit, regionLayout, secretTokenEdit, specificBucketEdit, binding_toolbar);
    }
    // Reached only from a break, with id naming the first of the eight looked-up IDs that was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
