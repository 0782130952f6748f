/*
 * Binds the premium features layout, giving typed access to the feature list, the monthly and
 * yearly subscription buttons, the create-account button, several text labels and a nested toolbar
 * binding. inflate builds the tree from its layout resource and passes the root to bind, which can
 * also bind an existing tree. bind checks thirteen ids in the order written and throws, naming the
 * first missing one; no view here is optional. The toolbar child is wrapped by
 * AppToolbarBinding.bind as soon as it is found, before the other ids are checked.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class TermiusPremiumFeaturesLayoutBinding {
  private final ConstraintLayout rootLayout;

  /**
   * Nested binding built from the child whose lookup id is app_toolbar_layout. The field name and
   * that id differ.
   */
  public final AppToolbarBinding appToolbar;

  public final View bottomBackground;

  public final AppCompatImageView bottomCenterImage;

  public final ConstraintLayout bottomLayout;

  public final Flow buySubscriptionButtonsFlow;

  public final MaterialButton createAccountButton;

  public final RecyclerView featuresRecyclerView;

  public final MaterialButton monthlySubscriptionButton;

  public final TextView oneSubscriptionText;

  public final TextView saveTitle;

  public final TextView titleSubscribeNow;

  public final FrameLayout toolbarFrame;

  public final MaterialButton yearlySubscriptionButton;

  private TermiusPremiumFeaturesLayoutBinding(ConstraintLayout rootLayout, AppToolbarBinding appToolbar,
      View bottomBackground, AppCompatImageView bottomCenterImage,
      ConstraintLayout bottomLayout, Flow buySubscriptionButtonsFlow,
      MaterialButton createAccountButton, RecyclerView featuresRecyclerView,
      MaterialButton monthlySubscriptionButton, TextView oneSubscriptionText, TextView saveTitle,
      TextView titleSubscribeNow, FrameLayout toolbarFrame, MaterialButton yearlySubscriptionButton) {
    this.rootLayout = rootLayout;
    this.appToolbar = appToolbar;
    this.bottomBackground = bottomBackground;
    this.bottomCenterImage = bottomCenterImage;
    this.bottomLayout = bottomLayout;
    this.buySubscriptionButtonsFlow = buySubscriptionButtonsFlow;
    this.createAccountButton = createAccountButton;
    this.featuresRecyclerView = featuresRecyclerView;
    this.monthlySubscriptionButton = monthlySubscriptionButton;
    this.oneSubscriptionText = oneSubscriptionText;
    this.saveTitle = saveTitle;
    this.titleSubscribeNow = titleSubscribeNow;
    this.toolbarFrame = toolbarFrame;
    this.yearlySubscriptionButton = yearlySubscriptionButton;
  }

  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Passes null and false, so the addView branch never runs and the null parent is never touched.
   * The root gets no parent-derived layout params.
   */
  public static TermiusPremiumFeaturesLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to the inflater only for layout params. Attachment happens afterward through
   * addView, and only when attachToParent is true, which then requires a non-null parent.
   */
  public static TermiusPremiumFeaturesLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.termius_premium_features_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup here is required. A tree lacking both save_title and toolbar_frame reports
   * save_title, because the search stops at the first missing id in the order written.
   */
  public static TermiusPremiumFeaturesLayoutBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.app_toolbar_layout;
      View appToolbar = rootView.findViewById(id);
      if (appToolbar == null) {
        break missingId;
      }
      // The nested binding is created before bottom_background is checked, so it is built even if
      // a later id here turns out to be missing.
      AppToolbarBinding binding_appToolbar = AppToolbarBinding.bind(appToolbar);

      id = R.id.bottom_background;
      View bottomBackground = rootView.findViewById(id);
      if (bottomBackground == null) {
        break missingId;
      }

      id = R.id.bottom_center_image;
      AppCompatImageView bottomCenterImage = (AppCompatImageView) rootView.findViewById(id);
      if (bottomCenterImage == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = (ConstraintLayout) rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.buy_subscription_buttons_flow;
      Flow buySubscriptionButtonsFlow = (Flow) rootView.findViewById(id);
      if (buySubscriptionButtonsFlow == null) {
        break missingId;
      }

      id = R.id.create_account_button;
      MaterialButton createAccountButton = (MaterialButton) rootView.findViewById(id);
      if (createAccountButton == null) {
        break missingId;
      }

      id = R.id.features_recycler_view;
      RecyclerView featuresRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (featuresRecyclerView == null) {
        break missingId;
      }

      id = R.id.monthly_subscription_button;
      MaterialButton monthlySubscriptionButton = (MaterialButton) rootView.findViewById(id);
      if (monthlySubscriptionButton == null) {
        break missingId;
      }

      id = R.id.one_subscription_text;
      TextView oneSubscriptionText = (TextView) rootView.findViewById(id);
      if (oneSubscriptionText == null) {
        break missingId;
      }

      id = R.id.save_title;
      TextView saveTitle = (TextView) rootView.findViewById(id);
      if (saveTitle == null) {
        break missingId;
      }

      id = R.id.title_subscribe_now;
      TextView titleSubscribeNow = (TextView) rootView.findViewById(id);
      if (titleSubscribeNow == null) {
        break missingId;
      }

      id = R.id.toolbar_frame;
      FrameLayout toolbarFrame = (FrameLayout) rootView.findViewById(id);
      if (toolbarFrame == null) {
        break missingId;
      }

      id = R.id.yearly_subscription_button;
      MaterialButton yearlySubscriptionButton = (MaterialButton) rootView.findViewById(id);
      if (yearlySubscriptionButton == null) {
        break missingId;
      }

      // The root is cast only here, after all thirteen lookups succeed. A root of the wrong type
      // therefore throws ClassCastException rather than the missing-view exception.
      return new TermiusPremiumFeaturesLayoutBinding((ConstraintLayout) rootView,
          binding_appToolbar, bottomBackground, bottomCenterImage, bottomLayout,
          buySubscriptionButtonsFlow, createAccountButton, featuresRecyclerView,
          monthlySubscriptionButton, oneSubscriptionText, saveTitle, titleSubscribeNow, toolbarFrame,
          yearlySubscriptionButton);
    }
    // Reached only via break. getResourceName expands id; for example, a missing yearly button
    // gives a message ending in ":id/yearly_subscription_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
