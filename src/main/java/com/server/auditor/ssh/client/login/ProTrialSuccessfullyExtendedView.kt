/*
 * Declares a success screen that shows the new end date, plays confetti and closes the flow, with
 * all commands kept.
 */
package com.server.auditor.ssh.client.login

import java.util.Calendar
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface ProTrialSuccessfullyExtendedView : MvpView {
    /**
     * Takes the date until which the trial was extended.
     */
    fun initView(extendedUntilDate: Calendar)
    fun playConfettiAnimation()
    fun closeFlow()
}
