/*
 * Declares the commands of the trial extension step, which leads to the plan overview, a success
 * screen with a date, or an error screen.
 */
package com.server.auditor.ssh.client.login

import java.util.Calendar
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface ProTrialExtensionView : MvpView {
    fun initView()
    fun navigateToPlanOverviewScreen()
    /**
     * Passes the date until which the trial now runs, for the success screen.
     */
    fun navigateToSuccessScreen(extendedUntilDate: Calendar)
    fun completeProgressView()
    fun showExtensionNotAllowedMessage()
    fun navigateToErrorScreen()
    fun finishFlow()
}
