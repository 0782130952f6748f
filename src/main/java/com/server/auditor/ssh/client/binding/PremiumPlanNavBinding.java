/*
 * Wraps the premium_plan_nav layout, whose one required view is the promotion text. inflate, with
 * or without a parent, always funnels into bind. bind looks the text up by id and either returns
 * the binding or throws a NullPointerException with the resource name of that id.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.server.auditor.ssh.client.R;

/**
 * Typed references to the premium_plan_nav views: the promotion text.
 */
public final class PremiumPlanNavBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView promotionText;

  private PremiumPlanNavBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView promotionText) {
    this.rootView = rootView;
    this.promotionText = promotionText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumPlanNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumPlanNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so root stays the layout's own top view for the ConstraintLayout
    // cast in bind.
    View root = inflater.inflate(R.layout.premium_plan_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumPlanNavBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.promotion_text;
      AppCompatTextView promotionText = rootView.findViewById(id);
      if (promotionText == null) {
        break missingId;
      }

      // With a single required view the labeled block has one exit path, so the error message can
      // only ever name promotion_text.
      return new PremiumPlanNavBinding((ConstraintLayout) rootView, promotionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
