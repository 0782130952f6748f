/*
 * Declares a success screen after credentials are shared, which has three variants.
 */
package com.server.auditor.ssh.client.login.sharing

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface SuccessSharingCredentialsView : MvpView {
    fun initView(groupName: String, hostsCount: Int)
    /**
     * The shared, multiple-key and not-shared modes are separate setters. Each one takes the group
     * name.
     */
    fun setUIForSharedMode(groupName: String)
    fun setUIForMultipleKeyMode(groupName: String)
    fun setUIForNoSharedMode(groupName: String)
    fun closeFlow()
}
