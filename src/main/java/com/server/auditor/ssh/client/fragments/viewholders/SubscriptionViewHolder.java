/*
 * Fills a plan card with monthly, yearly and full prices and with the recommended and discount
 * labels. Taps on its two buy buttons go to the callbacks passed in. The yearly button gets a
 * CheckToggleClickListener and the monthly button a CheckClickListener. handleCheckClick leads to
 * the monthly callback and dispatchYearly to the yearly one. bind reads every value from a
 * ProPlanOverviewPageModel and formats prices with the shared PriceFormatter.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.binding.PlanCardBinding;
import com.server.auditor.ssh.client.navigation.PriceFormatter;
import com.server.auditor.ssh.client.ui.ProPlanOverviewPageModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionViewHolder extends BindableViewHolder<ProPlanOverviewPageModel> {
    private final PlanCardBinding binding;
    private final Function0<Unit> onMonthlyClick;
    private final Function0<Unit> onYearlyClick;

    /**
     * All three arguments must be non-null. Each tap invokes the stored Function0 with no
     * arguments, and its Unit result is ignored.
     */
    public SubscriptionViewHolder(PlanCardBinding binding, Function0<Unit> onBuyMonthlyButtonClick, Function0<Unit> onBuyYearlyButtonClick) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(onBuyMonthlyButtonClick, "onBuyMonthlyButtonClick");
        Intrinsics.checkNotNullParameter(onBuyYearlyButtonClick, "onBuyYearlyButtonClick");
        CardView root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        this.binding = binding;
        this.onMonthlyClick = onBuyMonthlyButtonClick;
        this.onYearlyClick = onBuyYearlyButtonClick;
        // Listeners are set once here, not in bind. Rebinding a recycled card to another model
        // leaves the same two callbacks in place.
        binding.buyYearlyButton.setOnClickListener(new CheckToggleClickListener(this));
        binding.buyMonthlyButton.setOnClickListener(new CheckClickListener(this));
    }

    private static final void onYearlyClicked(SubscriptionViewHolder subscriptionViewHolder, View view) {
        Intrinsics.checkNotNullParameter(subscriptionViewHolder, "this$0");
        subscriptionViewHolder.onYearlyClick.invoke();
    }

    private static final void onMonthlyClicked(SubscriptionViewHolder subscriptionViewHolder, View view) {
        Intrinsics.checkNotNullParameter(subscriptionViewHolder, "this$0");
        subscriptionViewHolder.onMonthlyClick.invoke();
    }

    // Entry points used by the buy button click listeners.
    public static void handleCheckClick(SubscriptionViewHolder subscriptionViewHolder, View view) {
        onMonthlyClicked(subscriptionViewHolder, view);
    }

    public static void dispatchYearly(SubscriptionViewHolder subscriptionViewHolder, View view) {
        onYearlyClicked(subscriptionViewHolder, view);
    }

    @Override
    public void bind(ProPlanOverviewPageModel item, boolean payloads) {
        Intrinsics.checkNotNullParameter(item, "item");
        Context context = this.binding.getRoot().getContext();
        PriceFormatter priceFormatter = PriceFormatter.INSTANCE;
        String yearlyPrice = priceFormatter.formatPrice(item.getCurrencySymbol(), item.getYearlyPrice());
        Button button = this.binding.buyYearlyButton;
        Object[] objArr = new Object[1];
        objArr[0] = yearlyPrice;
        // price_per_year takes one format argument, the formatted yearly price. The monthly line
        // below passes the monthly price the same way through the varargs overload.
        button.setText(context.getString(R.string.price_per_year, objArr));
        this.binding.buyMonthlyButton.setText(context.getString(R.string.price_per_month, priceFormatter.formatPrice(item.getCurrencySymbol(), item.getMonthlyPrice())));
        String fullPrice = priceFormatter.formatPrice(item.getCurrencySymbol(), item.getAnnuallyPrice());
        TextView textView = this.binding.fullPriceText;
        // fullPriceText can be null. The full price is still formatted, but nothing is shown.
        if (textView != null) {
            textView.setText(fullPrice);
        }
        View view = this.binding.recommendedLabel;
        Intrinsics.checkNotNullExpressionValue(view, "binding.recommendedLabel");
        // 8 is View.GONE and 0 is View.VISIBLE. The discount label starts hidden and becomes
        // visible only when the percent is above zero: 0 keeps it GONE, and 20 shows it.
        int i = 8;
        // The recommended label is VISIBLE when the model asks for it and otherwise GONE, so a
        // hidden label takes no space in the card.
        view.setVisibility(item.getShowRecommendedLabel() ? 0 : 8);
        // The text is set before the visibility check, so even a hidden label holds the formatted
        // text for a zero percent.
        this.binding.discountLabel.setText(context.getString(R.string.discount_label, Integer.valueOf(item.getDiscountPercent())));
        View view2 = this.binding.discountLabel;
        Intrinsics.checkNotNullExpressionValue(view2, "binding.discountLabel");
        if (item.getDiscountPercent() > 0) {
            i = 0;
        }
        view2.setVisibility(i);
    }
}
