/*
 * Declares the commands of the screen shown when the trial has expired. It shows a screen type,
 * monthly and yearly prices and a saving percent, and offers purchase, learn more and restore. All
 * commands are kept through the interface strategy.
 */
package com.server.auditor.ssh.client.login

import com.server.auditor.ssh.client.checkout.ExpiredScreenResolver
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface ProTrialExpiredView : MvpView {
    /**
     * The state comes from ExpiredScreenResolver and chooses which variant of the screen is shown.
     */
    fun showScreenType(expiredScreenType: ExpiredScreenResolver.ExpiredScreenState)
    fun showMonthlyPrice(currencySymbol: String, monthlyPrice: String)
    fun showYearlyPrice(currencySymbol: String, yearlyPrice: String)
    /**
     * Takes the discount as a whole percent. Whether it appears is set separately by
     * setSavePercentVisible.
     */
    fun showSavePercent(discountPercentage: Int)
    fun setSavePercentVisible(isVisible: Boolean)
    /**
     * The currency symbol and the price arrive as separate strings for each plan.
     */
    fun openMonthlyPurchase()
    fun openYearlyPurchase()
    fun openLearnMore()
    fun startRestore()
    fun showAlreadyExistError()
    fun showRestoreError()
    fun finishScreen()
}
