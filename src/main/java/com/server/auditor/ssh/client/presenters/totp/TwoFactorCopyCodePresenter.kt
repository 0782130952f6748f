/*
 * Drives the screen that shows a two-factor provider code for the user to copy. Each user action
 * launches a coroutine in presenterScope that only forwards to the view, so the constructor values
 * are passed along and never changed. The token reaches the view only when the user presses
 * Continue.
 */
package com.server.auditor.ssh.client.presenters.totp

import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import com.server.auditor.ssh.client.login.TwoFactorCopyCodeView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class TwoFactorCopyCodePresenter(
    private val token: String,
    private val providerCode: String,
    private val issuer: String,
    private val email: String
) : MvpPresenter<TwoFactorCopyCodeView>() {
    /**
     * Analytics tracker from AnalyticsTracker.getInstance(), used to record the screen being shown
     * and the copy click.
     */
    private val authPreferences: AnalyticsTracker = AnalyticsTracker.getInstance()

    fun onBackPressed() {
        presenterScope.launch {
            viewState.navigateBack()
        }
    }

    fun onCopyCodeButtonClicked() {
        presenterScope.launch {
            // The click is tracked first, then the code is copied and the confirmation is shown.
            authPreferences.trackCopyCodeClicked()
            viewState.copyProviderCode(providerCode)
            viewState.showCodeCopied()
        }
    }

    fun onOpen2FAProviderAppButtonClicked() {
        presenterScope.launch {
            viewState.openTwoFactorProviderApp()
        }
    }

    fun onContinueButtonClicked() {
        presenterScope.launch {
            viewState.continueWithToken(token)
        }
    }

    /**
     * Runs once, when the first view attaches: it records the screen view, gives the view the
     * provider data before initView, and shows the code last.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            authPreferences.trackCopyCodeScreenShown()
            viewState.initProviderData(issuer, email, providerCode)
            viewState.initView()
            viewState.showProviderCode(providerCode)
        }
    }
}
