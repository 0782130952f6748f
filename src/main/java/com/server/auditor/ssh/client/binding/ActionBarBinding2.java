/*
 * Wraps the action_bar_2 layout the same way as the other action bar binding, but also holds an
 * action button and a close button. bind must find all four children before the binding exists,
 * and the root must be a ConstraintLayout or the cast throws ClassCastException.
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
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

/**
 * Typed references to the action_bar_2 views: back button, title, action button and close button.
 */
public final class ActionBarBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final AppCompatImageView closeButton;

  private ActionBarBinding2(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView backButton, @NonNull AppCompatTextView title, @NonNull MaterialButton actionButton, @NonNull AppCompatImageView closeButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.title = title;
    this.actionButton = actionButton;
    this.closeButton = closeButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // While the root stays detached its layout params still come from parent, so adding it later
    // keeps them. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.action_bar_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarBinding2 bind(@NonNull View rootView) {
    int id;
    // Lookups run back_button, title, action_button, close_button, and id is updated before each
    // one. If title is absent, the message names title even when later views are missing too.
    missingId: {
      id = R.id.back_button;
      AppCompatImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.action_button;
      MaterialButton actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      AppCompatImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      return new ActionBarBinding2((ConstraintLayout) rootView, backButton, title, actionButton, closeButton);
    }
    // getResourceName gives the package, then the id type and the entry name, so the message ends
    // in a form such as id/close_button after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
