/*
 * Extends the shared expiry contract for a refused trial extension: the deactivate and buy buttons
 * each show their own progress state, and support, checkout, team purchase, the error dialog, plan
 * choice and back each run once.
 */
package com.server.auditor.ssh.client.contracts.teamtrial

import com.server.auditor.ssh.client.widget.ProgressButton
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface TeamTrialExtensionRejectedView : TeamTrialExpiredView {
    fun updateDeactivateTeamButtonState(state: ProgressButton.ButtonState)
    fun updateBuyNowButtonState(state: ProgressButton.ButtonState)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openSupportSitePage()

    /**
     * Opens the checkout page at the address the presenter passes; openPurchaseTeamSite takes a
     * user name instead.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openStripeSitePage(checkoutPageUrl: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openPurchaseTeamSite(username: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun navigateToErrorDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun navigateToChooseTeamPlanScreen()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun navigateBack()
}
