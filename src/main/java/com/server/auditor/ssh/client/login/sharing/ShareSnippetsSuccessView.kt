/*
 * Declares a success screen after snippets are shared, with all commands kept.
 */
package com.server.auditor.ssh.client.login.sharing

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface ShareSnippetsSuccessView : MvpView {
    fun initViews()
    fun updateTitleSuccess()
    fun showCheckImage()
    fun navigateDone()
}
