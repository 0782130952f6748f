/*
 * Drives a two-factor setup prompt screen. On first attach it initializes the analytics tracker
 * singleton and then shows the initial state. The configure click forwards the constructor's
 * action string to the view, while logout and back both close the screen.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.login.ConfigureTwoFactorAuthView
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class ConfigureTwoFactorAuthPresenter(private val action: String) : MvpPresenter<ConfigureTwoFactorAuthView>() {
    private val settings = AnalyticsTracker.getInstance()

    override fun onFirstViewAttach() {
        // initialize runs before showInitialState in the same coroutine, so the view's first state
        // is only shown after that call returns.
        presenterScope.launch {
            settings.initialize()
            viewState.showInitialState()
        }
    }

    fun onConfigureButtonClicked() {
        presenterScope.launch {
            viewState.showAction(action)
        }
    }

    fun onLogoutButtonClicked() {
        presenterScope.launch {
            viewState.close()
        }
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.close()
        }
    }
}
