/*
 * Moxy view contract, and every method takes the AddToEndSingle strategy declared on the
 * interface.
 */
package com.server.auditor.ssh.client.contracts.auth

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface FreeSuccessView : MvpView {
    fun initView()
    fun playConfettiAnimation()
    fun showTermiusOverviewToSignUp()
    /**
     * This is a different method from playConfettiAnimation, so both stay queued and replay in
     * call order on attach.
     */
    fun markAnimationFinished()
    fun finishWithResult(result: Int)
}
