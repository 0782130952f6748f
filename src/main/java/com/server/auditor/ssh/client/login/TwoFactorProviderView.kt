/*
 * Declares the commands of the provider choice. The list is kept for a recreated screen, while
 * opening a setup and finishing run once.
 */
package com.server.auditor.ssh.client.login

import com.server.auditor.ssh.client.models.TwoFactorProviderItem
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The choice of two-factor provider, driven by ChooseTwoFactorProviderPresenter.
 */
interface TwoFactorProviderView : MvpView {
    @AddToEndSingle
    fun initView()
    @AddToEndSingle
    fun showProviders(providers: List<TwoFactorProviderItem>)
    /**
     * Passes an action string and the id of the chosen provider.
     */
    @OneExecution
    fun openProviderSetup(action: String, providerId: Long)
    @OneExecution
    fun finishScreen()
}
