/*
 * Declares a credentials sharing screen with an initial state and a success state, both kept.
 */
package com.server.auditor.ssh.client.login.credentials

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface ShareCredentialsView : MvpView {
    fun showInitial()
    fun showShareSuccess()
}
