/*
 * Collects the views of the back_up_and_sync_promo_screen layout into one holder whose fields
 * never change after construction. inflate builds the layout and forwards its root to bind, which
 * resolves each view by id and delegates the included action bar to ActionBarBinding2.bind. Views
 * checked against null abort binding with an exception that names the first one found missing. The
 * bottom section, the gradient, the guides other than start and end, and the top barrier are
 * fetched without checks and stay null when absent. The root itself is exposed twice, through
 * getRoot and through screenLayout.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.NarrowCroppedCircleGradientView;

public final class BackUpAndSyncPromoScreenBinding {
  /**
   * The view handed to bind, kept as a plain View since bind applies no cast to it; getRoot
   * returns it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ActionBarBinding2 actionBar;

  @NonNull
  public final TextView availability;

  @NonNull
  public final AppCompatImageView backUpAndSyncPlatformsPromo;

  @NonNull
  public final SimpleDraweeView backUpAndSyncPromo;

  // Same view as rootView.
  @NonNull
  public final View screenLayout;

  @Nullable
  public final Guideline bottomGuide;

  @Nullable
  public final ConstraintLayout bottomSection;

  @NonNull
  public final Flow buttonsFlow;

  @NonNull
  public final TextView description;

  @NonNull
  public final Guideline endGuide;

  @Nullable
  public final NarrowCroppedCircleGradientView gradient;

  @Nullable
  public final Guideline innerBottomGuide;

  @Nullable
  public final Guideline innerEndGuide;

  @Nullable
  public final Guideline innerStartGuide;

  @Nullable
  public final Guideline innerTopGuide;

  @NonNull
  public final MaterialButton learnMoreAboutSecureSyncButton;

  @NonNull
  public final MaterialButton setupSecureSyncButton;

  @NonNull
  public final Guideline startGuide;

  @Nullable
  public final Guideline topBarrier;

  @Nullable
  public final Guideline topGuide;

  private BackUpAndSyncPromoScreenBinding(@NonNull View rootView,
      @NonNull ActionBarBinding2 actionBar, @NonNull TextView availability,
      @NonNull AppCompatImageView backUpAndSyncPlatformsPromo,
      @NonNull SimpleDraweeView backUpAndSyncPromo, @NonNull View screenLayout,
      @Nullable Guideline bottomGuide,
      @Nullable ConstraintLayout bottomSection, @NonNull Flow buttonsFlow,
      @NonNull TextView description, @NonNull Guideline endGuide,
      @Nullable NarrowCroppedCircleGradientView gradient, @Nullable Guideline innerBottomGuide,
      @Nullable Guideline innerEndGuide, @Nullable Guideline innerStartGuide,
      @Nullable Guideline innerTopGuide, @NonNull MaterialButton learnMoreAboutSecureSyncButton,
      @NonNull MaterialButton setupSecureSyncButton, @NonNull Guideline startGuide,
      @Nullable Guideline topBarrier, @Nullable Guideline topGuide) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.availability = availability;
    this.backUpAndSyncPlatformsPromo = backUpAndSyncPlatformsPromo;
    this.backUpAndSyncPromo = backUpAndSyncPromo;
    this.screenLayout = screenLayout;
    this.bottomGuide = bottomGuide;
    this.bottomSection = bottomSection;
    this.buttonsFlow = buttonsFlow;
    this.description = description;
    this.endGuide = endGuide;
    this.gradient = gradient;
    this.innerBottomGuide = innerBottomGuide;
    this.innerEndGuide = innerEndGuide;
    this.innerStartGuide = innerStartGuide;
    this.innerTopGuide = innerTopGuide;
    this.learnMoreAboutSecureSyncButton = learnMoreAboutSecureSyncButton;
    this.setupSecureSyncButton = setupSecureSyncButton;
    this.startGuide = startGuide;
    this.topBarrier = topBarrier;
    this.topGuide = topGuide;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BackUpAndSyncPromoScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent but
    // returns the root itself rather than parent, so bind receives the correct view.
    View root = inflater.inflate(R.layout.back_up_and_sync_promo_screen, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackUpAndSyncPromoScreenBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the required view whose id is left in id.
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }
      // The included action bar gets its own binding; its root view is passed to
      // ActionBarBinding2.bind before the other lookups continue.
      ActionBarBinding2 binding_actionBar = ActionBarBinding2.bind(actionBar);

      id = R.id.availability;
      TextView availability = rootView.findViewById(id);
      if (availability == null) {
        break missingId;
      }

      id = R.id.back_up_and_sync_platforms_promo;
      AppCompatImageView backUpAndSyncPlatformsPromo = rootView.findViewById(id);
      if (backUpAndSyncPlatformsPromo == null) {
        break missingId;
      }

      id = R.id.back_up_and_sync_promo;
      SimpleDraweeView backUpAndSyncPromo = rootView.findViewById(id);
      if (backUpAndSyncPromo == null) {
        break missingId;
      }

      // bottom_guide and bottom_section are optional: neither result is checked, and id moves on
      // to buttons_flow before the next possible break.
      id = R.id.bottom_guide;
      Guideline bottomGuide = rootView.findViewById(id);
      ConstraintLayout bottomSection = rootView.findViewById(R.id.bottom_section);
      id = R.id.buttons_flow;
      Flow buttonsFlow = rootView.findViewById(id);
      if (buttonsFlow == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = rootView.findViewById(id);
      if (endGuide == null) {
        break missingId;
      }

      // These five lookups carry no checks, so gradient and the four inner guides are null
      // whenever the inflated layout lacks them.
      NarrowCroppedCircleGradientView gradient = rootView.findViewById(R.id.gradient);
      Guideline innerBottomGuide = rootView.findViewById(R.id.inner_bottom_guide);
      Guideline innerEndGuide = rootView.findViewById(R.id.inner_end_guide);
      Guideline innerStartGuide = rootView.findViewById(R.id.inner_start_guide);
      Guideline innerTopGuide = rootView.findViewById(R.id.inner_top_guide);

      // Both secure sync buttons are required, so a layout without either one throws rather than
      // binding with a null button.
      id = R.id.learn_more_about_secure_sync_button;
      MaterialButton learnMoreAboutSecureSyncButton = rootView.findViewById(id);
      if (learnMoreAboutSecureSyncButton == null) {
        break missingId;
      }

      id = R.id.setup_secure_sync_button;
      MaterialButton setupSecureSyncButton = rootView.findViewById(id);
      if (setupSecureSyncButton == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = rootView.findViewById(id);
      if (startGuide == null) {
        break missingId;
      }

      // Neither result of these two lookups is checked before the constructor call, so topBarrier
      // and topGuide may be null.
      id = R.id.top_barrier;
      Guideline topBarrier = rootView.findViewById(id);
      id = R.id.top_guide;
      Guideline topGuide = rootView.findViewById(id);
      // Arguments are matched by position only, and many neighbouring parameters share the
      // Guideline type, so a swap here would still compile and bind the wrong view; rootView also
      // fills both the root and screenLayout slots.
      return new BackUpAndSyncPromoScreenBinding(rootView, binding_actionBar, availability,
          backUpAndSyncPlatformsPromo, backUpAndSyncPromo, rootView, bottomGuide, bottomSection,
          buttonsFlow, description, endGuide, gradient, innerBottomGuide, innerEndGuide,
          innerStartGuide, innerTopGuide, learnMoreAboutSecureSyncButton, setupSecureSyncButton,
          startGuide, topBarrier, topGuide);
    }
    // id holds the id of the failed lookup, e.g. description when availability, both promo images
    // and buttons_flow were found; the resulting NullPointerException carries its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
