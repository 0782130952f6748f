/*
 * Shows one feature row of a plan comparison: the feature title and, for each of two plan columns,
 * an icon marking whether the feature is available there. bind loads the available icon twice and
 * tints each copy differently, one with the theme's text color and one with the accent color. Both
 * columns fall back to a single untinted not-available icon.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.binding.PlanOverviewFeatureRowBinding;
import com.server.auditor.ssh.client.ui.FeatureStatusItem;
import com.server.auditor.ssh.client.utils.AppThemeUtils;

import kotlin.jvm.internal.Intrinsics;

public final class FeatureViewHolder extends BindableViewHolder<FeatureStatusItem> {
    private final PlanOverviewFeatureRowBinding binding;

    public FeatureViewHolder(PlanOverviewFeatureRowBinding binding) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        ConstraintLayout root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        this.binding = binding;
    }

    @Override
    public void bind(FeatureStatusItem item, boolean payloads) {
        Intrinsics.checkNotNullParameter(item, "item");
        Context context = this.binding.getRoot().getContext();
        this.binding.featureSectionName.setText(item.getTitle());
        Drawable firstSource = ContextCompat.getDrawable(context, R.drawable.ic_feature_available);
        // mutate() gives this copy its own drawable state. Without it, the two copies loaded from
        // the same resource would share state, and the second color filter would also tint the
        // first icon.
        Drawable firstAvailable = firstSource == null ? null : firstSource.mutate();
        Drawable secondSource = ContextCompat.getDrawable(context, R.drawable.ic_feature_available);
        Drawable secondAvailable = secondSource == null ? null : secondSource.mutate();
        // This icon is not mutated or tinted, so the same object can be shown in both image views
        // at once.
        Drawable notAvailable = ContextCompat.getDrawable(context, R.drawable.ic_feature_not_available);
        // ContextCompat.getDrawable can return null; the tint is then skipped, and an available
        // column shows no image.
        if (firstAvailable != null) {
            // SRC_IN keeps the icon's shape (its alpha) and replaces its colors with the resolved
            // theme color.
            firstAvailable.setColorFilter(new PorterDuffColorFilter(AppThemeUtils.resolveThemeAttrData(context, android.R.attr.textColor), PorterDuff.Mode.SRC_IN));
        }
        if (secondAvailable != null) {
            secondAvailable.setColorFilter(new PorterDuffColorFilter(AppThemeUtils.resolveThemeAttrData(context, R.attr.accentUIColor), PorterDuff.Mode.SRC_IN));
        }
        // isFirstAvailable picks the icon for the hobby column and isSecondAvailable picks it for
        // the pro column.
        this.binding.hobbyPlanTypeAvailability.setImageDrawable(item.isFirstAvailable() ? firstAvailable : notAvailable);
        this.binding.proPlanTypeAvailability.setImageDrawable(item.isSecondAvailable() ? secondAvailable : notAvailable);
    }
}
