/*
 * Wraps the aws_credentials_toolbar layout so the credentials form can reach its back button, menu
 * button and title through fields. The form's own binding calls bind on the included toolbar view,
 * so a missing child here surfaces as a failure of that form's binding.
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
import com.server.auditor.ssh.client.R;

/**
 * Typed references to the aws_credentials_toolbar views: back button, title and the menu button.
 */
public final class AwsCredentialsToolbarBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatImageView clearMenuButton;

  @NonNull
  public final AppCompatTextView titleText;

  private AwsCredentialsToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView backButton, @NonNull AppCompatImageView clearMenuButton, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.clearMenuButton = clearMenuButton;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AwsCredentialsToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Used without a parent, so the root's layout attributes yield no params until a host adds the
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AwsCredentialsToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aws_credentials_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AwsCredentialsToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run back_button, clear_menu_button, title_text, matching constructor order.
      // When this binding is nested, they search only this toolbar's subtree, so views with the
      // same IDs elsewhere in the form are not matched.
      id = R.id.back_button;
      AppCompatImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.clear_menu_button;
      AppCompatImageView clearMenuButton = rootView.findViewById(id);
      if (clearMenuButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout. When bound from the form, rootView is the view under
      // R.id.toolbar, so this cast fixes that view's type.
      return new AwsCredentialsToolbarBinding((ConstraintLayout) rootView, backButton, clearMenuButton, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
