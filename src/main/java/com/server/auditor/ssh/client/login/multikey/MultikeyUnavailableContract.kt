/*
 * Declares a screen that shows an unavailable notice and opens a learn-more screen, both kept.
 */
package com.server.auditor.ssh.client.login.multikey

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface MultikeyUnavailableContract : MvpView {
    fun initView()
    fun showLearnMoreScreen()
}
