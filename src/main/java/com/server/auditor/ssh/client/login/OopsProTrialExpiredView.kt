/*
 * Declares the commands of a trial-expired screen with back and retry. All three methods use the
 * interface's AddToEndSingle strategy.
 */
package com.server.auditor.ssh.client.login

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface OopsProTrialExpiredView : MvpView {
    fun initView()
    fun navigateBack()
    fun retry()
}
