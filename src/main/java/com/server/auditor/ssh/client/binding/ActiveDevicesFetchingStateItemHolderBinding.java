/*
 * Gives typed access to the progress bar, description, icon and retry button of one list-item
 * layout so callers need no repeated lookups. inflate builds the view tree detached, adds it to
 * the parent only on request, then passes it to bind. bind finds each required child by id and
 * throws if any is absent, so a returned instance always has every field set. The root is cast to
 * ConstraintLayout and stored twice: privately for getRoot and publicly as rootLayout, so both
 * refer to the same object.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class ActiveDevicesFetchingStateItemHolderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ProgressBar contentLoadingProgress;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final MaterialButton tryAgainButton;

  private ActiveDevicesFetchingStateItemHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull ProgressBar contentLoadingProgress,
      @NonNull AppCompatTextView description, @NonNull AppCompatImageView icon,
      @NonNull MaterialButton tryAgainButton) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.contentLoadingProgress = contentLoadingProgress;
    this.description = description;
    this.icon = icon;
    this.tryAgainButton = tryAgainButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActiveDevicesFetchingStateItemHolderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand so that the new root comes back rather
    // than the parent. When attachToParent is true, parent must be non-null despite @Nullable, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.active_devices_fetching_state_item_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActiveDevicesFetchingStateItemHolderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one shared error path, and id still holds the
    // id that failed. For example, if the icon is absent, id equals R.id.icon and the message
    // names that resource.
    missingId: {
      // The root view itself serves as rootLayout with no lookup, and the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.content_loading_progress;
      ProgressBar contentLoadingProgress = rootView.findViewById(id);
      if (contentLoadingProgress == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.try_again_button;
      MaterialButton tryAgainButton = rootView.findViewById(id);
      if (tryAgainButton == null) {
        break missingId;
      }

      return new ActiveDevicesFetchingStateItemHolderBinding((ConstraintLayout) rootView, rootLayout,
          contentLoadingProgress, description, icon, tryAgainButton);
    }
    // getResourceName turns the int id into its readable resource name for the message; lookups
    // run in source order, so only the first missing id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
