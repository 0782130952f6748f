/*
 * Gives typed access to the picker header: back image, primary button and title, under a
 * ConstraintLayout root. It can be inflated fresh or bound to a view already in a tree, as
 * SftpConnectionPickerBinding does with its header view. bind looks up back_button, primary_button
 * and title in that order and throws a NullPointerException with the resource name of the first
 * one absent.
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
 * Typed references to the sftp_connection_picker_header views: back button, title and primary button.
 */
public final class SftpConnectionPickerHeaderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final AppCompatTextView title;

  private SftpConnectionPickerHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView backButton, @NonNull MaterialButton primaryButton, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.primaryButton = primaryButton;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SftpConnectionPickerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attach, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SftpConnectionPickerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps root as the header itself, which bind casts to ConstraintLayout. addView
    // runs only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.sftp_connection_picker_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SftpConnectionPickerHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it names the view that was not found.
      id = R.id.back_button;
      AppCompatImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.primary_button;
      MaterialButton primaryButton = rootView.findViewById(id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new SftpConnectionPickerHeaderBinding((ConstraintLayout) rootView, backButton, primaryButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
