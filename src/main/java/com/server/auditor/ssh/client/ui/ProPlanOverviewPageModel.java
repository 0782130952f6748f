/*
 * Immutable value holder for a pro plan overview page: a currency symbol, monthly, yearly and
 * annual prices as strings, a discount percent and a flag for the recommended label. equals,
 * hashCode and toString each use all six fields, so two instances built from equal values compare
 * equal and hash alike, which makes them usable as keys in hash-based collections and for change
 * comparisons.
 */
package com.server.auditor.ssh.client.ui;

import kotlin.jvm.internal.Intrinsics;

public final class ProPlanOverviewPageModel extends PlanOverview {
    private final String annuallyPrice;
    private final String currencySymbol;
    private final int discountPercent;
    private final String monthlyPrice;
    private final boolean showRecommendedLabel;
    private final String yearlyPrice;

    public ProPlanOverviewPageModel(String currencySymbol, String monthlyPrice, String yearlyPrice, String annuallyPrice, int discountPercent, boolean showRecommendedLabel) {
        super(null);
        // The four strings are rejected here when null, and that is what lets hashCode call their
        // hashCode without null guards; the int and boolean are primitives and need no check.
        Intrinsics.checkNotNullParameter(currencySymbol, "currencySymbol");
        Intrinsics.checkNotNullParameter(monthlyPrice, "monthlyPrice");
        Intrinsics.checkNotNullParameter(yearlyPrice, "yearlyPrice");
        Intrinsics.checkNotNullParameter(annuallyPrice, "annuallyPrice");
        this.currencySymbol = currencySymbol;
        this.monthlyPrice = monthlyPrice;
        this.yearlyPrice = yearlyPrice;
        this.annuallyPrice = annuallyPrice;
        this.discountPercent = discountPercent;
        this.showRecommendedLabel = showRecommendedLabel;
    }

    public final String getAnnuallyPrice() {
        return this.annuallyPrice;
    }

    public final String getCurrencySymbol() {
        return this.currencySymbol;
    }

    public final int getDiscountPercent() {
        return this.discountPercent;
    }

    public final String getMonthlyPrice() {
        return this.monthlyPrice;
    }

    public final boolean getShowRecommendedLabel() {
        return this.showRecommendedLabel;
    }

    public final String getYearlyPrice() {
        return this.yearlyPrice;
    }

    @Override
    public boolean equals(Object other) {
        // Identity shortcut: the same instance is equal without comparing any fields.
        if (this == other) {
            return true;
        }
        // Any other type, or null, is never equal.
        if (!(other instanceof ProPlanOverviewPageModel)) {
            return false;
        }
        ProPlanOverviewPageModel proPlanOverviewPageModel = (ProPlanOverviewPageModel) other;
        // All six fields must match. The strings are compared with Intrinsics.areEqual and the int and boolean
        // directly.
        if (!Intrinsics.areEqual(this.currencySymbol, proPlanOverviewPageModel.currencySymbol) || !Intrinsics.areEqual(this.monthlyPrice, proPlanOverviewPageModel.monthlyPrice) || !Intrinsics.areEqual(this.yearlyPrice, proPlanOverviewPageModel.yearlyPrice) || !Intrinsics.areEqual(this.annuallyPrice, proPlanOverviewPageModel.annuallyPrice) || this.discountPercent != proPlanOverviewPageModel.discountPercent || this.showRecommendedLabel != proPlanOverviewPageModel.showRecommendedLabel) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier chain: each field's hash is added to the running total,
        // which is then multiplied by 31, ending with one multiply ahead of the boolean term.
        // Integer.hashCode returns the int itself, so a discountPercent of 20 adds 20 before that
        // last multiply.
        int hashCode = ((((((((this.currencySymbol.hashCode() * 31) + this.monthlyPrice.hashCode()) * 31) + this.yearlyPrice.hashCode()) * 31) + this.annuallyPrice.hashCode()) * 31) + Integer.hashCode(this.discountPercent)) * 31;
        // The flag adds 1 when true and 0 when false, so two models that differ only in this flag
        // have hashes exactly 1 apart.
        int showRecommended = this.showRecommendedLabel ? 1 : 0;
        return hashCode + showRecommended;
    }

    @Override
    public String toString() {
        // Fields appear in constructor order, ending with showRecommendedLabel=true or false and a
        // closing parenthesis.
        return "ProPlanOverviewPageModel(currencySymbol=" + this.currencySymbol + ", monthlyPrice=" + this.monthlyPrice + ", yearlyPrice=" + this.yearlyPrice + ", annuallyPrice=" + this.annuallyPrice + ", discountPercent=" + this.discountPercent + ", showRecommendedLabel=" + this.showRecommendedLabel + ')';
    }
}
