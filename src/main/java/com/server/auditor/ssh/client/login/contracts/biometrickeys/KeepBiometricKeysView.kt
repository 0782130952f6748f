/*
 * Declares a screen that loads and then shows how many keys can be kept, with login and close
 * running once.
 */
package com.server.auditor.ssh.client.login.contracts.biometrickeys

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * A class-level strategy that holds for each method without its own annotation.
 */
@AddToEndSingle
interface KeepBiometricKeysView : MvpView {
    fun showLoading()
    /**
     * Takes the number of keys to show.
     */
    fun showKeysCount(count: Int)
    @OneExecution
    fun navigateToLogin()
    @OneExecution
    fun close()
}
