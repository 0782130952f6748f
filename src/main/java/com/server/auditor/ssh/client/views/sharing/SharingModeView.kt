package com.server.auditor.ssh.client.views.sharing

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface SharingModeView : MvpView {
    fun initView(groupName: String, hostsCount: Int)
    fun showDoNotShareCredentialsInfoScreen()
    fun showShareCredentialsInfoScreen()
    fun showMultikeyInfoScreen()
    fun finishFlow()
}
