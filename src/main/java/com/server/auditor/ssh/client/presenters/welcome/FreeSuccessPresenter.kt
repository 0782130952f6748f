/*
 * Handles the success screen after a free sign-up. On first attach it starts the view and the
 * confetti, saves the welcome flag, sets the account type to "Free" and tracks the screen.
 * Continue finishes the screen with result 0, and Learn more opens the overview.
 */
package com.server.auditor.ssh.client.presenters.welcome

import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.contracts.auth.FreeSuccessView
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class FreeSuccessPresenter : MvpPresenter<FreeSuccessView>() {
    private val authPreferences = AnalyticsTracker.getInstance()

    /**
     * Finishes the view with result 0; onContinuePressed is its only caller.
     */
    private fun showScreen() {
        viewState.finishWithResult(0)
    }

    fun onBackPressed() {
        presenterScope.launch {
            // Back press is consumed without any action on this screen.
        }
    }

    fun onContinuePressed() {
        presenterScope.launch {
            showScreen()
        }
    }

    fun onLearnMorePressed() {
        presenterScope.launch {
            viewState.showTermiusOverviewToSignUp()
            viewState.markAnimationFinished()
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            viewState.initView()
            viewState.playConfettiAnimation()
            // Saves true under WelcomeScreenPresenter.flowName; apply() writes it in the
            // background without blocking.
            AppSettings.getInstance()
                .getPreferences()
                .edit()
                .putBoolean(WelcomeScreenPresenter.flowName, true).apply()
            AppSettings
                .getInstance()
                .setAccountType("Free")
            authPreferences.trackFreeSuccessScreenShown()
        }
    }
}
