/*
 * Commands for the two-factor entry screen. The initial state is replayed to a recreated view;
 * showAction and close run once.
 */
package com.server.auditor.ssh.client.login

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The two-factor configuration entry screen, driven by ConfigureTwoFactorAuthPresenter.
 */
interface ConfigureTwoFactorAuthView : MvpView {
    @AddToEndSingle
    fun showInitialState()

    @OneExecution
    fun showAction(action: String)

    @OneExecution
    fun close()
}
