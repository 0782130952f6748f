/*
 * Shows a plan overview page whose downgrade button runs a callback supplied by the owner. The
 * constructor stores the binding and the callback, then attaches a DowngradeClickListener. That
 * listener calls handleDowngradeClick, which forwards to onDowngradeClick to invoke the stored
 * Function0. bind leaves the page exactly as the binding laid it out, so the PromoBannerItem
 * changes nothing on screen.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import android.view.View;

import com.server.auditor.ssh.client.binding.HobbyPlanOverviewPageBinding;
import com.server.auditor.ssh.client.ui.PromoBannerItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DowngradeViewHolder extends BindableViewHolder<PromoBannerItem> {

    private final HobbyPlanOverviewPageBinding binding;
    private final Function0<Unit> onDowngradeButtonClick;

    public DowngradeViewHolder(final HobbyPlanOverviewPageBinding binding, final Function0<Unit> onDowngradeButtonClick) {
        super(binding.getRoot());
        this.binding = binding;
        this.onDowngradeButtonClick = onDowngradeButtonClick;
        binding.downgradeButton.setOnClickListener(new DowngradeClickListener(this));
    }

    private static final void onDowngradeClick(DowngradeViewHolder viewHolder, View view) {
        viewHolder.onDowngradeButtonClick.invoke();
    }

    // Entry point for the listener class, which cannot reach the private handler
    public static void handleDowngradeClick(DowngradeViewHolder viewHolder, View view) {
        onDowngradeClick(viewHolder, view);
    }

    @Override
    public void bind(PromoBannerItem item, boolean skipAnimation) {
    }
}
