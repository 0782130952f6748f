/*
 * Holds the views of the hobby_plan_overview_page layout, whose root must be a CardView. inflate
 * builds the layout and passes its root to bind. bind casts the root, resolves each child by id in
 * alphabetical order, and throws a NullPointerException naming the first required child it cannot
 * find. free_price_subtitle, inner_card and inner_hobby_plan_card are fetched without checks and
 * may be null; each other child is required.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class HobbyPlanOverviewPageBinding {
  /**
   * Typed CardView, so binding fails with ClassCastException if the root view is of any other
   * class.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton downgradeButton;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final TextView firstHobbyFeatureArgument;

  /**
   * Optional: bind stores the raw lookup result, so this is null when the layout has no
   * free_price_subtitle.
   */
  @Nullable
  public final TextView freePriceSubtitle;

  /**
   * The same object as rootView, reached through a public field instead of getRoot.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final Guideline innerBottomGuide;

  /**
   * Like innerHobbyPlanCard below, looked up without a check and null when the layout lacks it.
   */
  @Nullable
  public final ConstraintLayout innerCard;

  @NonNull
  public final Guideline innerEndGuide;

  @Nullable
  public final ConstraintLayout innerHobbyPlanCard;

  @NonNull
  public final Guideline innerStartGuide;

  @NonNull
  public final Guideline innerTopGuide;

  @NonNull
  public final TextView planDescription;

  @NonNull
  public final TextView planName;

  @NonNull
  public final TextView secondHobbyFeatureArgument;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final TextView thirdHobbyFeatureArgument;

  @NonNull
  public final Guideline topGuide;

  private HobbyPlanOverviewPageBinding(@NonNull CardView rootView,
      @NonNull MaterialButton downgradeButton, @NonNull Guideline endGuide,
      @NonNull TextView firstHobbyFeatureArgument, @Nullable TextView freePriceSubtitle,
      @NonNull CardView cardView, @NonNull Guideline innerBottomGuide,
      @Nullable ConstraintLayout innerCard, @NonNull Guideline innerEndGuide,
      @Nullable ConstraintLayout innerHobbyPlanCard, @NonNull Guideline innerStartGuide,
      @NonNull Guideline innerTopGuide, @NonNull TextView planDescription,
      @NonNull TextView planName, @NonNull TextView secondHobbyFeatureArgument,
      @NonNull Guideline startGuide, @NonNull TextView thirdHobbyFeatureArgument,
      @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.downgradeButton = downgradeButton;
    this.endGuide = endGuide;
    this.firstHobbyFeatureArgument = firstHobbyFeatureArgument;
    this.freePriceSubtitle = freePriceSubtitle;
    this.cardView = cardView;
    this.innerBottomGuide = innerBottomGuide;
    this.innerCard = innerCard;
    this.innerEndGuide = innerEndGuide;
    this.innerHobbyPlanCard = innerHobbyPlanCard;
    this.innerStartGuide = innerStartGuide;
    this.innerTopGuide = innerTopGuide;
    this.planDescription = planDescription;
    this.planName = planName;
    this.secondHobbyFeatureArgument = secondHobbyFeatureArgument;
    this.startGuide = startGuide;
    this.thirdHobbyFeatureArgument = thirdHobbyFeatureArgument;
    this.topGuide = topGuide;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HobbyPlanOverviewPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params, but attachToRoot false makes inflate return the CardView root
    // itself, which bind needs for its cast.
    View root = inflater.inflate(R.layout.hobby_plan_overview_page, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Required lookups run in alphabetical id order, so when several views are missing only the
   * earliest in that order is reported.
   */
  @NonNull
  public static HobbyPlanOverviewPageBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the required view whose id is left in id.
    int id;
    missingId: {
      id = R.id.downgrade_button;
      MaterialButton downgradeButton = rootView.findViewById(id);
      if (downgradeButton == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = rootView.findViewById(id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.first_hobby_feature_argument;
      TextView firstHobbyFeatureArgument = rootView.findViewById(id);
      if (firstHobbyFeatureArgument == null) {
        break missingId;
      }

      // Optional lookup: no id assignment and no check, so a missing subtitle never ends binding.
      TextView freePriceSubtitle = rootView.findViewById(R.id.free_price_subtitle);

      // The cast sits between lookups: a non-CardView root throws ClassCastException only if
      // downgrade_button, end_guide and first_hobby_feature_argument were all found first;
      // otherwise the missing-view exception is thrown instead.
      CardView cardView = (CardView) rootView;

      id = R.id.inner_bottom_guide;
      Guideline innerBottomGuide = rootView.findViewById(id);
      if (innerBottomGuide == null) {
        break missingId;
      }

      // Optional like inner_hobby_plan_card below; either may be null in the finished binding.
      ConstraintLayout innerCard = rootView.findViewById(R.id.inner_card);

      id = R.id.inner_end_guide;
      Guideline innerEndGuide = rootView.findViewById(id);
      if (innerEndGuide == null) {
        break missingId;
      }

      ConstraintLayout innerHobbyPlanCard = rootView.findViewById(R.id.inner_hobby_plan_card);

      id = R.id.inner_start_guide;
      Guideline innerStartGuide = rootView.findViewById(id);
      if (innerStartGuide == null) {
        break missingId;
      }

      id = R.id.inner_top_guide;
      Guideline innerTopGuide = rootView.findViewById(id);
      if (innerTopGuide == null) {
        break missingId;
      }

      id = R.id.plan_description;
      TextView planDescription = rootView.findViewById(id);
      if (planDescription == null) {
        break missingId;
      }

      id = R.id.plan_name;
      TextView planName = rootView.findViewById(id);
      if (planName == null) {
        break missingId;
      }

      id = R.id.second_hobby_feature_argument;
      TextView secondHobbyFeatureArgument = rootView.findViewById(id);
      if (secondHobbyFeatureArgument == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = rootView.findViewById(id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.third_hobby_feature_argument;
      TextView thirdHobbyFeatureArgument = rootView.findViewById(id);
      if (thirdHobbyFeatureArgument == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = rootView.findViewById(id);
      if (topGuide == null) {
        break missingId;
      }

      // rootView is cast again and fills both the root and the cardView slots; arguments are
      // matched by position, and many are Guidelines or TextViews, so a reordering would still
      // compile.
      return new HobbyPlanOverviewPageBinding((CardView) rootView, downgradeButton, endGuide,
          firstHobbyFeatureArgument, freePriceSubtitle, cardView, innerBottomGuide, innerCard,
          innerEndGuide, innerHobbyPlanCard, innerStartGuide, innerTopGuide, planDescription,
          planName, secondHobbyFeatureArgument, startGuide, thirdHobbyFeatureArgument, topGuide);
    }
    // Reached only through a break; id names the view that failed, e.g. plan_name when everything
    // alphabetically before it was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
