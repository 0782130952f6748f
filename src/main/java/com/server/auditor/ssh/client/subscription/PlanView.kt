/*
 * Moxy view for the plan purchase screen, driven by its presenter. It covers overview pages, the
 * feature comparison list and its visibility, loading progress, and the buy, restore, close and
 * back actions with their alerts. It also sets price, button and discount labels, which come in
 * three sets: static, static horizontal and footer.
 */
package com.server.auditor.ssh.client.subscription

import com.server.auditor.ssh.client.ui.FeatureItem
import com.server.auditor.ssh.client.ui.PlanOverview
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Every method uses this strategy, so the view state keeps only the latest call of each method and
 * replays it on a view that attaches again.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface PlanView : MvpView {
    fun initView()
    fun closeScreen()
    fun navigateBackWithResult(isGrowlNotificationVisible: Boolean)
    fun buyMonthlySubscription()
    fun buyYearlySubscription()
    fun restoreSubscription()
    fun showRestoreRequiredAlert()
    fun showRestoreSubscriptionErrorMessage()
    fun tryToObtainPlanFeatureComparisonList()
    fun setPlanOverviewPages(pages: List<PlanOverview>)
    fun setPlanFeatureComparisonList(items: List<FeatureItem>)
    fun setPlanFeatureComparisonListVisible(isPlanFeatureComparisonListVisible: Boolean)
    fun setContentLoadingProgress(visibility: Boolean)
    fun setFooterCardVisible(mIsFooterCardVisible: Boolean)
    /**
     * Each label setter takes the label text and the localized price to place in it.
     */
    fun setFeatureComparisonAnnuallyPriceLabel(featureComparisonAnnuallyPriceLabel: String, localizedPrice: String)
    fun setStaticAnnuallyPriceLabel(annuallyPriceLabel: String, localizedPrice: String)
    fun setStaticBuyMonthlyButtonLabel(staticBuyMonthlyButtonLabel: String, localizedPrice: String)
    fun setStaticBuyYearlyButtonLabel(staticBuyYearlyButtonLabel: String, localizedPrice: String)
    /**
     * Discount setters take the percentage as a whole number; a separate setter shows or hides
     * each discount label.
     */
    fun setStaticDiscountLabel(discountPercentage: Int)
    fun setStaticDiscountLabelVisible(visibility: Boolean)
    fun setStaticHorizontalAnnuallyPriceLabel(annuallyHorizontalPriceLabel: String, localizedPrice: String)
    fun setStaticHorizontalBuyMonthlyButtonLabel(horizontalBuyMonthlyButtonLabel: String, localizedPrice: String)
    fun setStaticHorizontalBuyYearlyButtonLabel(horizontalBuyYearlyButtonLabel: String, localizedPrice: String)
    fun setStaticHorizontalDiscountLabel(discountLabel: Int)
    fun setStaticHorizontalDiscountLabelVisible(isHorizontalStaticDiscountLabelVisible: Boolean)
    fun setFooterBuyMonthlyButtonLabel(footerBuyMonthlyButtonLabel: String, localizedPrice: String)
    fun setFooterBuyYearlyButtonLabel(footerBuyYearlyButtonLabel: String, localizedPrice: String)
    fun setFooterDiscountLabel(discountPercentage: Int)
    fun setFooterDiscountLabelVisible(isFooterDiscountLabelVisible: Boolean)
}
