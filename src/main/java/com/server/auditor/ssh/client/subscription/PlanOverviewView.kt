/*
 * Moxy view for the plan overview: the presenter toggles progress and content, shows feature items
 * and the annual price, and asks for the comparison list, sign-up or closing.
 */
package com.server.auditor.ssh.client.subscription

import com.server.auditor.ssh.client.ui.FeatureItem
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/** The Pro plan overview shown before signing up. */
@StateStrategyType(AddToEndSingleStrategy::class)
interface PlanOverviewView : MvpView {
    fun initView()
    fun setProgressVisible(show: Boolean)
    fun setContentVisible(show: Boolean)
    fun showPlanFeatureItems(preparedFeatures: List<FeatureItem>)
    fun updateFeatureComparisonAnnuallyPriceLabel(currencySymbol: String, annuallyPrice: String)
    /**
     * One-shot commands: run once on the attached view and not replayed when a view attaches
     * again, so reopening the screen repeats no request, sign-up or close.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun tryToObtainPlanFeatureComparisonList()
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openSignUp()
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun close()
}
