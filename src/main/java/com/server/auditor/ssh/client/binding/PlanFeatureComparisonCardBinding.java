/*
 * Binds the plan_feature_comparison_card layout: a LinearLayout root holding a price label and a
 * RecyclerView. bind finds both by ID in that order and throws an exception naming whichever is
 * absent first. inflate inflates detached, adds the root to parent on request, and delegates to
 * bind. Other bindings in this package also call bind on a view nested in their own layouts.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.server.auditor.ssh.client.R;

/**
 * Binds plan_feature_comparison_card: the table comparing the plans' features.
 */
public final class PlanFeatureComparisonCardBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView annuallyPriceLabel;

  /**
   * Only the RecyclerView reference is held here; this class sets no adapter or layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView featureList;

  private PlanFeatureComparisonCardBinding(@NonNull LinearLayout rootView, @NonNull TextView annuallyPriceLabel, @NonNull RecyclerView featureList) {
    this.rootView = rootView;
    this.annuallyPriceLabel = annuallyPriceLabel;
    this.featureList = featureList;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanFeatureComparisonCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.plan_feature_comparison_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanFeatureComparisonCardBinding bind(@NonNull View rootView) {
    int id;
    // If annually_price_label is present but feature_list is not, id has already moved on to
    // R.id.feature_list, so the message names feature_list.
    missingId: {
      id = R.id.annually_price_label;
      TextView annuallyPriceLabel = rootView.findViewById(id);
      if (annuallyPriceLabel == null) {
        break missingId;
      }

      id = R.id.feature_list;
      RecyclerView featureList = rootView.findViewById(id);
      if (featureList == null) {
        break missingId;
      }

      return new PlanFeatureComparisonCardBinding((LinearLayout) rootView, annuallyPriceLabel, featureList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
