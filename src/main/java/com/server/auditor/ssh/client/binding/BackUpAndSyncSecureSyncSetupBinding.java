/*
 * Gives typed access to the views of the layout inflated from
 * R.layout.back_up_and_sync_secure_sync_setup_screen. inflate builds the view tree and passes its
 * root to bind. bind looks up each child by id, wraps the included action bar and sync-settings
 * section in their own bindings, and only then calls the private constructor. Required views are
 * checked one by one, and the first absent one ends bind with an exception naming its resource.
 * The nullable views are stored as found, and the object then only holds references.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class BackUpAndSyncSecureSyncSetupBinding {
  /**
   * Held privately and exposed through getRoot; it is the same object as coordinatorLayout,
   * because bind passes rootView for both.
   */
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final ActionBarBinding2 actionBar;

  @Nullable
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @Nullable
  public final Guideline bottomGuide;

  @Nullable
  public final ConstraintLayout bottomSection;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final Guideline endGuide;

  @Nullable
  public final Guideline innerBottomGuide;

  @Nullable
  public final Guideline innerEndGuide;

  @Nullable
  public final Guideline innerStartGuide;

  @Nullable
  public final Guideline innerTopGuide;

  /**
   * A binding for the included settings section, built by passing the found container view to
   * SyncSettingsItemsBinding.bind.
   */
  @NonNull
  public final SyncSettingsItemsBinding secureSyncSections;

  @NonNull
  public final Guideline startGuide;

  @Nullable
  public final Guideline topGuide;

  private BackUpAndSyncSecureSyncSetupBinding(@NonNull CoordinatorLayout root,
      @NonNull ActionBarBinding2 actionBar, @Nullable AppBarLayout appBarLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @Nullable Guideline bottomGuide,
      @Nullable ConstraintLayout bottomSection, @NonNull MaterialButton continueButton,
      @NonNull Guideline endGuide, @Nullable Guideline innerBottomGuide,
      @Nullable Guideline innerEndGuide, @Nullable Guideline innerStartGuide,
      @Nullable Guideline innerTopGuide, @NonNull SyncSettingsItemsBinding secureSyncSections,
      @NonNull Guideline startGuide, @Nullable Guideline topGuide) {
    this.root = root;
    this.actionBar = actionBar;
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.bottomGuide = bottomGuide;
    this.bottomSection = bottomSection;
    this.continueButton = continueButton;
    this.endGuide = endGuide;
    this.innerBottomGuide = innerBottomGuide;
    this.innerEndGuide = innerEndGuide;
    this.innerStartGuide = innerStartGuide;
    this.innerTopGuide = innerTopGuide;
    this.secureSyncSections = secureSyncSections;
    this.startGuide = startGuide;
    this.topGuide = topGuide;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  /**
   * Inflates with attachToRoot false so the call returns the layout's own root instead of parent,
   * while a non-null parent still shapes its layout params; the root is then added by hand when
   * attachToParent is true, which requires parent to be non-null in that case.
   */
  @NonNull
  public static BackUpAndSyncSecureSyncSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.back_up_and_sync_secure_sync_setup_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackUpAndSyncSecureSyncSetupBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id for the error message;
    // optional views are looked up without a check and may be null.
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }
      ActionBarBinding2 binding_actionBar = ActionBarBinding2.bind(actionBar);

      AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);

      // Casts here, before the later required checks, so a root that is not a CoordinatorLayout
      // throws ClassCastException even if a later required view is also absent.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      Guideline bottomGuide = (Guideline) rootView.findViewById(R.id.bottom_guide);

      ConstraintLayout bottomSection = (ConstraintLayout) rootView.findViewById(R.id.bottom_section);

      // For example, with this button absent, id keeps R.id.continue_button, the block exits, and
      // the end-guide lookup and all later lookups never run.
      id = R.id.continue_button;
      MaterialButton continueButton = (MaterialButton) rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = (Guideline) rootView.findViewById(id);
      if (endGuide == null) {
        break missingId;
      }

      Guideline innerBottomGuide = (Guideline) rootView.findViewById(R.id.inner_bottom_guide);

      Guideline innerEndGuide = (Guideline) rootView.findViewById(R.id.inner_end_guide);

      Guideline innerStartGuide = (Guideline) rootView.findViewById(R.id.inner_start_guide);

      Guideline innerTopGuide = (Guideline) rootView.findViewById(R.id.inner_top_guide);

      id = R.id.secure_sync_sections;
      View secureSyncSections = rootView.findViewById(id);
      if (secureSyncSections == null) {
        break missingId;
      }
      SyncSettingsItemsBinding binding_secureSyncSections = SyncSettingsItemsBinding.bind(secureSyncSections);

      id = R.id.start_guide;
      Guideline startGuide = (Guideline) rootView.findViewById(id);
      if (startGuide == null) {
        break missingId;
      }

      Guideline topGuide = (Guideline) rootView.findViewById(R.id.top_guide);

      // Reached only when all five required lookups succeeded; rootView is cast again for the root
      // field.
      return new BackUpAndSyncSecureSyncSetupBinding((CoordinatorLayout) rootView, binding_actionBar,
          appBarLayout, coordinatorLayout, bottomGuide, bottomSection, continueButton, endGuide,
          innerBottomGuide, innerEndGuide, innerStartGuide, innerTopGuide, binding_secureSyncSections,
          startGuide, topGuide);
    }
    // getResourceName turns the last id tried into its package:type/entry name, so the message
    // names the first missing required view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
