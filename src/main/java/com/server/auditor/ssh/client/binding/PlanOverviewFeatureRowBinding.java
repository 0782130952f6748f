/*
 * Binds one feature row of a plan overview layout, giving typed access to its section name text,
 * the hobby and pro availability icons, and a Flow helper. inflate creates the row from
 * plan_overview_feature_row and hands the root to bind. bind checks four ids in a fixed order and
 * throws on the first missing one. The root is stored twice: privately for getRoot and publicly as
 * rootLayoutAlias.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.R;

public final class PlanOverviewFeatureRowBinding {
  private final ConstraintLayout rootLayout;

  public final Flow featureComparisonItemFlow;

  public final AppCompatTextView featureSectionName;

  public final AppCompatImageView hobbyPlanTypeAvailability;

  /**
   * Same ConstraintLayout that getRoot returns. bind assigns the root view here without any
   * lookup, so this is never null.
   */
  public final ConstraintLayout rootLayoutAlias;

  public final AppCompatImageView proPlanTypeAvailability;

  private PlanOverviewFeatureRowBinding(ConstraintLayout rootLayout,
      Flow featureComparisonItemFlow, AppCompatTextView featureSectionName,
      AppCompatImageView hobbyPlanTypeAvailability, ConstraintLayout rootLayoutAlias,
      AppCompatImageView proPlanTypeAvailability) {
    this.rootLayout = rootLayout;
    this.featureComparisonItemFlow = featureComparisonItemFlow;
    this.featureSectionName = featureSectionName;
    this.hobbyPlanTypeAvailability = hobbyPlanTypeAvailability;
    this.rootLayoutAlias = rootLayoutAlias;
    this.proPlanTypeAvailability = proPlanTypeAvailability;
  }

  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * parent is used only to give the new root matching layout params. The row is attached by
   * addView only when attachToParent is true, and then parent must be non-null.
   */
  public static PlanOverviewFeatureRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.plan_overview_feature_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Required ids are checked in this order: flow, section name, hobby icon, pro icon. A row
   * missing both icons reports hobby_plan_type_availability, because the search stops at the first
   * gap.
   */
  public static PlanOverviewFeatureRowBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.feature_comparison_item_flow;
      Flow featureComparisonItemFlow = (Flow) rootView.findViewById(id);
      if (featureComparisonItemFlow == null) {
        break missingId;
      }

      id = R.id.feature_section_name;
      AppCompatTextView featureSectionName = (AppCompatTextView) rootView.findViewById(id);
      if (featureSectionName == null) {
        break missingId;
      }

      id = R.id.hobby_plan_type_availability;
      AppCompatImageView hobbyPlanTypeAvailability =
          (AppCompatImageView) rootView.findViewById(id);
      if (hobbyPlanTypeAvailability == null) {
        break missingId;
      }

      // Casting the root here means a root of another type throws ClassCastException, after the
      // first three lookups have passed.
      ConstraintLayout rootLayoutAlias = (ConstraintLayout) rootView;

      id = R.id.pro_plan_type_availability;
      AppCompatImageView proPlanTypeAvailability = (AppCompatImageView) rootView.findViewById(id);
      if (proPlanTypeAvailability == null) {
        break missingId;
      }

      return new PlanOverviewFeatureRowBinding((ConstraintLayout) rootView,
          featureComparisonItemFlow, featureSectionName, hobbyPlanTypeAvailability, rootLayoutAlias,
          proPlanTypeAvailability);
    }
    // Converts the stored id to its resource name for the message. For example, the message ends
    // in ":id/pro_plan_type_availability" when only the pro icon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
