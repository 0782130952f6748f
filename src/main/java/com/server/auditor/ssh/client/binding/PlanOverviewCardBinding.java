/*
 * Binds the plan_overview_card layout, which has a LinearLayout root and five required children: a
 * price label, monthly and yearly buy buttons, a discount label and a title. bind looks them up in
 * that order and throws an exception naming the first missing one. inflate inflates detached and
 * delegates to bind. PlanOverviewBinding creates up to three instances of this class, one for each
 * of several different views in its own layout.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

/**
 * Binds plan_overview_card: a price card of the plan overview (its footer, and on wide screens its static cards).
 */
public final class PlanOverviewCardBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView annuallyPriceLabel;

  @NonNull
  public final MaterialButton buyMonthlyButton;

  @NonNull
  public final MaterialButton buyYearlyButton;

  @NonNull
  public final TextView discountLabel;

  @NonNull
  public final TextView statisticTitle;

  private PlanOverviewCardBinding(@NonNull LinearLayout rootView, @NonNull TextView annuallyPriceLabel, @NonNull MaterialButton buyMonthlyButton, @NonNull MaterialButton buyYearlyButton, @NonNull TextView discountLabel, @NonNull TextView statisticTitle) {
    this.rootView = rootView;
    this.annuallyPriceLabel = annuallyPriceLabel;
    this.buyMonthlyButton = buyMonthlyButton;
    this.buyYearlyButton = buyYearlyButton;
    this.discountLabel = discountLabel;
    this.statisticTitle = statisticTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanOverviewCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the card's own root, which bind casts to
    // LinearLayout; addView then attaches it only on request.
    View root = inflater.inflate(R.layout.plan_overview_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanOverviewCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups start from rootView, so each instance finds the children inside its own card view;
    // for example, if statistic_title is missing, the four earlier lookups succeed and the message
    // names statistic_title.
    missingId: {
      id = R.id.annually_price_label;
      TextView annuallyPriceLabel = rootView.findViewById(id);
      if (annuallyPriceLabel == null) {
        break missingId;
      }

      id = R.id.buy_monthly_button;
      MaterialButton buyMonthlyButton = rootView.findViewById(id);
      if (buyMonthlyButton == null) {
        break missingId;
      }

      id = R.id.buy_yearly_button;
      MaterialButton buyYearlyButton = rootView.findViewById(id);
      if (buyYearlyButton == null) {
        break missingId;
      }

      id = R.id.discount_label;
      TextView discountLabel = rootView.findViewById(id);
      if (discountLabel == null) {
        break missingId;
      }

      id = R.id.statistic_title;
      TextView statisticTitle = rootView.findViewById(id);
      if (statisticTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new PlanOverviewCardBinding((LinearLayout) rootView, annuallyPriceLabel, buyMonthlyButton, buyYearlyButton, discountLabel, statisticTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
