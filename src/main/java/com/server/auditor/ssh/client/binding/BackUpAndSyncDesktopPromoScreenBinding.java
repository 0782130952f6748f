/*
 * Holds direct references to the views of the back_up_and_sync_desktop_promo_screen layout, so
 * callers reach each view without repeated lookups. A caller either inflates the layout through
 * inflate, which passes the new root on to bind, or hands an already inflated root straight to
 * bind. bind looks up each required view by id in a fixed order and throws on the first one that
 * is absent. topGuide is fetched without a check and may be null. Every field is final and set
 * once in the private constructor, so the holder never changes after bind returns.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Guideline;

import com.facebook.drawee.view.SimpleDraweeView;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.ProgressButton;

public final class BackUpAndSyncDesktopPromoScreenBinding {
  /**
   * The view bind was called with, returned by getRoot; it stays a plain View because bind never
   * casts it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ActionBarBinding2 actionBar;

  // Same view as rootView.
  @NonNull
  public final View screenLayout;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final Flow buttonsFlow;

  @NonNull
  public final ProgressButton copyDownloadLinkButton;

  @NonNull
  public final TextView descriptionFirst;

  @NonNull
  public final TextView descriptionSecond;

  @NonNull
  public final SimpleDraweeView desktopPromoImage;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final ProgressButton sendLinkViaEmailButton;

  @NonNull
  public final Guideline startGuide;

  /**
   * The only optional view here: bind stores whatever findViewById returns for top_guide, so this
   * is null whenever the inflated layout has no view with that id.
   */
  @Nullable
  public final Guideline topGuide;

  private BackUpAndSyncDesktopPromoScreenBinding(@NonNull View rootView,
      @NonNull ActionBarBinding2 actionBar, @NonNull View screenLayout,
      @NonNull Guideline bottomGuide,
      @NonNull Flow buttonsFlow, @NonNull ProgressButton copyDownloadLinkButton,
      @NonNull TextView descriptionFirst, @NonNull TextView descriptionSecond,
      @NonNull SimpleDraweeView desktopPromoImage, @NonNull Guideline endGuide,
      @NonNull TextView errorMessage, @NonNull ProgressButton sendLinkViaEmailButton,
      @NonNull Guideline startGuide, @Nullable Guideline topGuide) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.screenLayout = screenLayout;
    this.bottomGuide = bottomGuide;
    this.buttonsFlow = buttonsFlow;
    this.copyDownloadLinkButton = copyDownloadLinkButton;
    this.descriptionFirst = descriptionFirst;
    this.descriptionSecond = descriptionSecond;
    this.desktopPromoImage = desktopPromoImage;
    this.endGuide = endGuide;
    this.errorMessage = errorMessage;
    this.sendLinkViaEmailButton = sendLinkViaEmailButton;
    this.startGuide = startGuide;
    this.topGuide = topGuide;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BackUpAndSyncDesktopPromoScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params while the call
    // still returns the new root rather than the parent, which is the view bind needs; attaching
    // is then done by hand below.
    View root = inflater.inflate(R.layout.back_up_and_sync_desktop_promo_screen, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches rootView and its descendants, so a matching id anywhere in the tree
   * counts; a found view whose class differs from the declared local type fails the implicit cast
   * with ClassCastException.
   */
  @NonNull
  public static BackUpAndSyncDesktopPromoScreenBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the required view whose id is left in id.
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }
      // The action bar is an included layout with its own binding class; its root is handed to
      // ActionBarBinding2.bind so the nested references exist before the remaining lookups run.
      ActionBarBinding2 binding_actionBar = ActionBarBinding2.bind(actionBar);

      id = R.id.bottom_guide;
      Guideline bottomGuide = rootView.findViewById(id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.buttons_flow;
      Flow buttonsFlow = rootView.findViewById(id);
      if (buttonsFlow == null) {
        break missingId;
      }

      id = R.id.copy_download_link_button;
      ProgressButton copyDownloadLinkButton = rootView.findViewById(id);
      if (copyDownloadLinkButton == null) {
        break missingId;
      }

      id = R.id.description_first;
      TextView descriptionFirst = rootView.findViewById(id);
      if (descriptionFirst == null) {
        break missingId;
      }

      id = R.id.description_second;
      TextView descriptionSecond = rootView.findViewById(id);
      if (descriptionSecond == null) {
        break missingId;
      }

      id = R.id.desktop_promo_image;
      SimpleDraweeView desktopPromoImage = rootView.findViewById(id);
      if (desktopPromoImage == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = rootView.findViewById(id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = rootView.findViewById(id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.send_link_via_email_button;
      ProgressButton sendLinkViaEmailButton = rootView.findViewById(id);
      if (sendLinkViaEmailButton == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = rootView.findViewById(id);
      if (startGuide == null) {
        break missingId;
      }

      // No id assignment and no null check, so a missing top_guide never aborts binding.
      Guideline topGuide = rootView.findViewById(R.id.top_guide);

      // rootView is passed twice, once as the root returned by getRoot and once as screenLayout.
      return new BackUpAndSyncDesktopPromoScreenBinding(rootView, binding_actionBar, rootView,
          bottomGuide, buttonsFlow, copyDownloadLinkButton, descriptionFirst, descriptionSecond,
          desktopPromoImage, endGuide, errorMessage, sendLinkViaEmailButton, startGuide, topGuide);
    }
    // Reached only through a break, with id still holding the last id assigned, so the message
    // names the first missing required view; e.g. with action_bar and bottom_guide present but
    // buttons_flow absent, the name ends in id/buttons_flow, and any later missing views go
    // unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
