/*
 * Holds the views of the debug panel layout so callers reach them through fields instead of
 * repeated lookups. A caller either inflates the layout through one of the two inflate methods,
 * which both end in bind, or passes an already inflated tree straight to bind. bind looks up all
 * nine child views in a fixed order and builds the object only when every one is present. The
 * first absent view stops the lookup and is reported by its resource name in a
 * NullPointerException. The root must be a LinearLayout because bind casts it.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import com.google.android.material.button.MaterialButton;

import com.server.auditor.ssh.client.R;

/**
 * Typed references to the views of R.layout.debug_panel_layout.
 */
public final class DebugPanelBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot; every public field below
   * is a view found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox sharedFlagCheckBox;

  @NonNull
  public final MaterialButton removeWasSharedFlagButton;

  @NonNull
  public final MaterialButton unshareEverythingButton;

  @NonNull
  public final MaterialButton rememberLastReviewDateButton;

  @NonNull
  public final MaterialButton resetLastReviewDateButton;

  @NonNull
  public final MaterialButton setRootedButton;

  @NonNull
  public final MaterialButton resetAddToSnippetsPresentedButton;

  @NonNull
  public final AppCompatCheckBox loggedEnterpriseSsoCheckBox;

  @NonNull
  public final MaterialButton startConnectionFlowProgressButton;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of the ten arguments
   * is null.
   */
  private DebugPanelBinding(@NonNull LinearLayout rootView, @NonNull AppCompatCheckBox sharedFlagCheckBox, @NonNull MaterialButton removeWasSharedFlagButton, @NonNull MaterialButton unshareEverythingButton, @NonNull MaterialButton rememberLastReviewDateButton, @NonNull MaterialButton resetLastReviewDateButton, @NonNull MaterialButton setRootedButton, @NonNull MaterialButton resetAddToSnippetsPresentedButton, @NonNull AppCompatCheckBox loggedEnterpriseSsoCheckBox, @NonNull MaterialButton startConnectionFlowProgressButton) {
    this.rootView = rootView;
    this.sharedFlagCheckBox = sharedFlagCheckBox;
    this.removeWasSharedFlagButton = removeWasSharedFlagButton;
    this.unshareEverythingButton = unshareEverythingButton;
    this.rememberLastReviewDateButton = rememberLastReviewDateButton;
    this.resetLastReviewDateButton = resetLastReviewDateButton;
    this.setRootedButton = setRootedButton;
    this.resetAddToSnippetsPresentedButton = resetAddToSnippetsPresentedButton;
    this.loggedEnterpriseSsoCheckBox = loggedEnterpriseSsoCheckBox;
    this.startConnectionFlowProgressButton = startConnectionFlowProgressButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no container layout params until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // always left to the next step, which adds the view itself. With attachToParent true the
    // parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.debug_panel_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugPanelBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so after a break it still names the one that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labelled block to the error path below; reaching the
    // return means all nine views were found. The lookup order decides which id is reported when
    // several are absent: with both set_rooted_button and logged_enterprise_sso_check_box gone,
    // only set_rooted_button appears in the message.
    missingId: {
      id = R.id.shared_flag_check_box;
      AppCompatCheckBox sharedFlagCheckBox = rootView.findViewById(id);
      if (sharedFlagCheckBox == null) {
        break missingId;
      }

      id = R.id.remove_was_shared_flag_button;
      MaterialButton removeWasSharedFlagButton = rootView.findViewById(id);
      if (removeWasSharedFlagButton == null) {
        break missingId;
      }

      id = R.id.unshare_everything_button;
      MaterialButton unshareEverythingButton = rootView.findViewById(id);
      if (unshareEverythingButton == null) {
        break missingId;
      }

      id = R.id.remember_last_review_date_button;
      MaterialButton rememberLastReviewDateButton = rootView.findViewById(id);
      if (rememberLastReviewDateButton == null) {
        break missingId;
      }

      id = R.id.reset_last_review_date_button;
      MaterialButton resetLastReviewDateButton = rootView.findViewById(id);
      if (resetLastReviewDateButton == null) {
        break missingId;
      }

      id = R.id.set_rooted_button;
      MaterialButton setRootedButton = rootView.findViewById(id);
      if (setRootedButton == null) {
        break missingId;
      }

      id = R.id.reset_add_to_snippets_presented_button;
      MaterialButton resetAddToSnippetsPresentedButton = rootView.findViewById(id);
      if (resetAddToSnippetsPresentedButton == null) {
        break missingId;
      }

      id = R.id.logged_enterprise_sso_check_box;
      AppCompatCheckBox loggedEnterpriseSsoCheckBox = rootView.findViewById(id);
      if (loggedEnterpriseSsoCheckBox == null) {
        break missingId;
      }

      id = R.id.start_connection_flow_progress_button;
      MaterialButton startConnectionFlowProgressButton = rootView.findViewById(id);
      if (startConnectionFlowProgressButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException, not the missing-view error, if the root is not a
      // LinearLayout.
      return new DebugPanelBinding((LinearLayout) rootView, sharedFlagCheckBox, removeWasSharedFlagButton, unshareEverythingButton, rememberLastReviewDateButton, resetLastReviewDateButton, setRootedButton, resetAddToSnippetsPresentedButton, loggedEnterpriseSsoCheckBox, startConnectionFlowProgressButton);
    }
    // getResourceName turns the numeric id into its full resource name, package and type included,
    // so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
