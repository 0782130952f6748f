/*
 * Binds the plan_card layout, whose root must be a CardView. bind requires five child views and
 * throws an exception naming the first one that is absent. It looks up full_price_text and
 * price_label without that check, so those two fields are null when the layout lacks them. inflate
 * inflates the layout detached, optionally adds it to parent, and delegates to bind.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

/**
 * Binds plan_card: the Pro plan's page with its prices and buy buttons.
 */
public final class PlanCardBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton buyMonthlyButton;

  @NonNull
  public final MaterialButton buyYearlyButton;

  @NonNull
  public final TextView discountLabel;

  /**
   * Null when the bound layout has no full_price_text view; callers must check before use.
   */
  @Nullable
  public final TextView fullPriceText;

  /**
   * Same rule as fullPriceText: null when no price_label view exists.
   */
  @Nullable
  public final TextView priceLabel;

  @NonNull
  public final TextView recommendedLabel;

  @NonNull
  public final MaterialButton tryForFreeButton;

  private PlanCardBinding(@NonNull CardView rootView, @NonNull MaterialButton buyMonthlyButton, @NonNull MaterialButton buyYearlyButton, @NonNull TextView discountLabel, @Nullable TextView fullPriceText, @Nullable TextView priceLabel, @NonNull TextView recommendedLabel, @NonNull MaterialButton tryForFreeButton) {
    this.rootView = rootView;
    this.buyMonthlyButton = buyMonthlyButton;
    this.buyYearlyButton = buyYearlyButton;
    this.discountLabel = discountLabel;
    this.fullPriceText = fullPriceText;
    this.priceLabel = priceLabel;
    this.recommendedLabel = recommendedLabel;
    this.tryForFreeButton = tryForFreeButton;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.plan_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanCardBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress; for example, if recommended_label is missing, the break
    // leaves id at R.id.recommended_label and the exception below names it.
    missingId: {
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

      // Optional lookups neither set id nor break, so a missing view here leaves id holding
      // R.id.discount_label, which has no effect because no break happens before id is reassigned
      // at recommended_label.
      TextView fullPriceText = rootView.findViewById(R.id.full_price_text);

      TextView priceLabel = rootView.findViewById(R.id.price_label);

      id = R.id.recommended_label;
      TextView recommendedLabel = rootView.findViewById(id);
      if (recommendedLabel == null) {
        break missingId;
      }

      id = R.id.try_for_free_button;
      MaterialButton tryForFreeButton = rootView.findViewById(id);
      if (tryForFreeButton == null) {
        break missingId;
      }

      return new PlanCardBinding((CardView) rootView, buyMonthlyButton, buyYearlyButton, discountLabel, fullPriceText, priceLabel, recommendedLabel, tryForFreeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
