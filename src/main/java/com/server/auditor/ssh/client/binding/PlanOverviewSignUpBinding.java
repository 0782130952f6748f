/*
 * Binds the plan_overview_sign_up layout, whose root must be a NestedScrollView. bind finds a
 * progress bar and three container views, and turns feature_comparing_card, pro_plan_slide and
 * toolbar_layout into nested PlanFeatureComparisonCardBinding, PlanCardBinding and
 * ActionBarBinding objects. PlanFeatureComparisonCardBinding.bind and PlanCardBinding.bind run
 * their own required-view checks, so a missing discount_label inside pro_plan_slide also ends in
 * an exception.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import com.server.auditor.ssh.client.R;

/**
 * Binds plan_overview_sign_up: the Pro plan offered before signing up.
 */
public final class PlanOverviewSignUpBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ContentLoadingProgressBar contentLoadingProgress;

  @NonNull
  public final PlanFeatureComparisonCardBinding featureComparingCard;

  /**
   * Wraps the pro_plan_slide view; its fullPriceText and priceLabel may be null, as
   * PlanCardBinding allows.
   */
  @NonNull
  public final PlanCardBinding proPlanSlide;

  @NonNull
  public final ActionBarBinding toolbarLayout;

  private PlanOverviewSignUpBinding(@NonNull NestedScrollView rootView, @NonNull ContentLoadingProgressBar contentLoadingProgress, @NonNull PlanFeatureComparisonCardBinding featureComparingCard, @NonNull PlanCardBinding proPlanSlide, @NonNull ActionBarBinding toolbarLayout) {
    this.rootView = rootView;
    this.contentLoadingProgress = contentLoadingProgress;
    this.featureComparingCard = featureComparingCard;
    this.proPlanSlide = proPlanSlide;
    this.toolbarLayout = toolbarLayout;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanOverviewSignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so bind receives the NestedScrollView root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.plan_overview_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanOverviewSignUpBinding bind(@NonNull View rootView) {
    int id;
    // id names the lookup in progress; for example, if pro_plan_slide is missing, the break leaves
    // id at R.id.pro_plan_slide and the message names it.
    missingId: {
      id = R.id.content_loading_progress;
      ContentLoadingProgressBar contentLoadingProgress = rootView.findViewById(id);
      if (contentLoadingProgress == null) {
        break missingId;
      }

      id = R.id.feature_comparing_card;
      View featureComparingCard = rootView.findViewById(id);
      if (featureComparingCard == null) {
        break missingId;
      }
      PlanFeatureComparisonCardBinding binding_featureComparingCard = PlanFeatureComparisonCardBinding.bind(featureComparingCard);

      id = R.id.pro_plan_slide;
      View proPlanSlide = rootView.findViewById(id);
      if (proPlanSlide == null) {
        break missingId;
      }
      // PlanCardBinding.bind casts pro_plan_slide to CardView, so that view must be a CardView.
      PlanCardBinding binding_proPlanSlide = PlanCardBinding.bind(proPlanSlide);

      id = R.id.toolbar_layout;
      View toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ActionBarBinding binding_toolbarLayout = ActionBarBinding.bind(toolbarLayout);

      return new PlanOverviewSignUpBinding((NestedScrollView) rootView, contentLoadingProgress, binding_featureComparingCard, binding_proPlanSlide, binding_toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
