/*
 * Binds the plan_overview layout, whose root must be a NestedScrollView. bind checks eight
 * required IDs in order and wraps dialog_title, feature_comparing_card and footer_card in their
 * own bindings. first_plan_card, static_card, static_cards_container and static_horizontal_card
 * are optional and become null fields when absent. A missing required view throws a
 * NullPointerException that names it, and inflate inflates detached and hands the root to bind.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.server.auditor.ssh.client.R;

/**
 * Binds plan_overview. The first-plan, static and static horizontal cards and their container exist only in wide layouts; they are null elsewhere.
 */
public final class PlanOverviewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ContentLoadingProgressBar contentLoadingProgress;

  @NonNull
  public final AuthActionBarBinding dialogTitle;

  @NonNull
  public final TabLayout dotIndicator;

  @NonNull
  public final PlanFeatureComparisonCardBinding featureComparingCard;

  /**
   * Null when the layout has no first_plan_card; otherwise a HobbyPlanOverviewPageBinding wrapping
   * that view.
   */
  @Nullable
  public final HobbyPlanOverviewPageBinding firstPlanCard;

  @NonNull
  public final PlanOverviewCardBinding footerCard;

  @NonNull
  public final TextView planOverviewDescription;

  @NonNull
  public final ViewPager2 planViewPager;

  /**
   * staticCard and staticHorizontalCard share the PlanOverviewCardBinding type with footerCard,
   * but unlike it they are null when their view is absent.
   */
  @Nullable
  public final PlanOverviewCardBinding staticCard;

  /**
   * Kept as a plain View with no nested binding; null when static_cards_container is absent.
   */
  @Nullable
  public final View staticCardsContainer;

  @Nullable
  public final PlanOverviewCardBinding staticHorizontalCard;

  @NonNull
  public final TextView title;

  private PlanOverviewBinding(@NonNull NestedScrollView rootView, @NonNull ContentLoadingProgressBar contentLoadingProgress, @NonNull AuthActionBarBinding dialogTitle, @NonNull TabLayout dotIndicator, @NonNull PlanFeatureComparisonCardBinding featureComparingCard, @Nullable HobbyPlanOverviewPageBinding firstPlanCard, @NonNull PlanOverviewCardBinding footerCard, @NonNull TextView planOverviewDescription, @NonNull ViewPager2 planViewPager, @Nullable PlanOverviewCardBinding staticCard, @Nullable View staticCardsContainer, @Nullable PlanOverviewCardBinding staticHorizontalCard, @NonNull TextView title) {
    this.rootView = rootView;
    this.contentLoadingProgress = contentLoadingProgress;
    this.dialogTitle = dialogTitle;
    this.dotIndicator = dotIndicator;
    this.featureComparingCard = featureComparingCard;
    this.firstPlanCard = firstPlanCard;
    this.footerCard = footerCard;
    this.planOverviewDescription = planOverviewDescription;
    this.planViewPager = planViewPager;
    this.staticCard = staticCard;
    this.staticCardsContainer = staticCardsContainer;
    this.staticHorizontalCard = staticHorizontalCard;
    this.title = title;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned view is the NestedScrollView root that bind casts;
    // when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.plan_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanOverviewBinding bind(@NonNull View rootView) {
    int id;
    // id follows each required lookup; for example, if plan_view_pager is missing, the break
    // leaves id at R.id.plan_view_pager and the message names it, while the optional lookups in
    // between never change id.
    missingId: {
      id = R.id.content_loading_progress;
      ContentLoadingProgressBar contentLoadingProgress = rootView.findViewById(id);
      if (contentLoadingProgress == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      View dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }
      // The null check must come first so AuthActionBarBinding.bind only receives an existing
      // view.
      AuthActionBarBinding binding_dialogTitle = AuthActionBarBinding.bind(dialogTitle);

      id = R.id.dot_indicator;
      TabLayout dotIndicator = rootView.findViewById(id);
      if (dotIndicator == null) {
        break missingId;
      }

      id = R.id.feature_comparing_card;
      View featureComparingCard = rootView.findViewById(id);
      if (featureComparingCard == null) {
        break missingId;
      }
      PlanFeatureComparisonCardBinding binding_featureComparingCard = PlanFeatureComparisonCardBinding.bind(featureComparingCard);

      // Optional: no id assignment and no break, so absence gives a null binding instead of an
      // exception; HobbyPlanOverviewPageBinding.bind is called only when the view exists.
      View firstPlanCard = rootView.findViewById(R.id.first_plan_card);
      HobbyPlanOverviewPageBinding binding_firstPlanCard = firstPlanCard == null ? null : HobbyPlanOverviewPageBinding.bind(firstPlanCard);

      id = R.id.footer_card;
      View footerCard = rootView.findViewById(id);
      if (footerCard == null) {
        break missingId;
      }
      PlanOverviewCardBinding binding_footerCard = PlanOverviewCardBinding.bind(footerCard);

      id = R.id.plan_overview_description;
      TextView planOverviewDescription = rootView.findViewById(id);
      if (planOverviewDescription == null) {
        break missingId;
      }

      id = R.id.plan_view_pager;
      ViewPager2 planViewPager = rootView.findViewById(id);
      if (planViewPager == null) {
        break missingId;
      }

      // Same optional pattern as first_plan_card; PlanOverviewCardBinding.bind runs only for a
      // view that was found.
      View staticCard = rootView.findViewById(R.id.static_card);
      PlanOverviewCardBinding binding_staticCard = staticCard == null ? null : PlanOverviewCardBinding.bind(staticCard);

      View staticCardsContainer = rootView.findViewById(R.id.static_cards_container);

      View staticHorizontalCard = rootView.findViewById(R.id.static_horizontal_card);
      PlanOverviewCardBinding binding_staticHorizontalCard = staticHorizontalCard == null ? null : PlanOverviewCardBinding.bind(staticHorizontalCard);

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all eight required views were found; the optional bindings may be null
      // here.
      return new PlanOverviewBinding((NestedScrollView) rootView, contentLoadingProgress, binding_dialogTitle, dotIndicator, binding_featureComparingCard, binding_firstPlanCard, binding_footerCard, planOverviewDescription, planViewPager, binding_staticCard, staticCardsContainer, binding_staticHorizontalCard, title);
    }
    // getResourceName gives the package:type/entry form of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
