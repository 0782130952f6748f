/*
 * Commands the connection-flow presenter sends to its view. Under AddToEndSingleStrategy, moxy
 * keeps the latest call of each method and replays it to a newly attached view.
 */
package com.server.auditor.ssh.client.debug

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface ConnectionProgressPrototypeView : MvpView {
    fun initView()
    fun showProgress()
    fun hideProgress()
    fun addIdentityStep()
    fun addKeyStep()
    fun addPasswordStep()
    fun addInteractiveStep()
    fun addFingerprintStep()
    fun markSuccess()
    fun markFailed()
}
