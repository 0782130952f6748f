/*
 * Moxy view contract whose class-level AddToEndSingle strategy keeps the latest call of each
 * method and replays it to each view that attaches later.
 */
package com.server.auditor.ssh.client.contracts.auth

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface AuthView : MvpView {
    fun initView()
    fun navigateBack()
    fun navigateLogin()
    fun navigateSuccessFree()
    fun navigateSignUp()
    fun selectOption(option: Int)
    /**
     * Only the last value stays queued, so a re-created view gets the current button state.
     */
    fun updateContinueButtonEnabled(isEnable: Boolean)
}
