/*
 * Wraps the auth_action_bar layout, a LinearLayout root holding a back button and a title. bind
 * finds both children or throws naming the first one absent, and inflate attaches the view, when
 * asked, before binding it.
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
import com.server.auditor.ssh.client.R;

/**
 * Typed references to the auth_action_bar views: back button and title.
 */
public final class AuthActionBarBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView actionBarBackButton;

  @NonNull
  public final AppCompatTextView actionBarTitle;

  private AuthActionBarBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView actionBarBackButton, @NonNull AppCompatTextView actionBarTitle) {
    this.rootView = rootView;
    this.actionBarBackButton = actionBarBackButton;
    this.actionBarTitle = actionBarTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent shape the root's layout params, while
    // the call still returns the LinearLayout root that bind casts.
    View root = inflater.inflate(R.layout.auth_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthActionBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // These IDs carry an action_bar_ prefix, unlike the back_button and title IDs that other
      // action bar bindings look up, so the layouts cannot be swapped for one another.
      id = R.id.action_bar_back_button;
      AppCompatImageView actionBarBackButton = rootView.findViewById(id);
      if (actionBarBackButton == null) {
        break missingId;
      }

      id = R.id.action_bar_title;
      AppCompatTextView actionBarTitle = rootView.findViewById(id);
      if (actionBarTitle == null) {
        break missingId;
      }

      // Reached only when both lookups returned views. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new AuthActionBarBinding((LinearLayout) rootView, actionBarBackButton, actionBarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
