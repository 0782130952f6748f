/*
 * Handles the success screen after a Pro trial registration. On first attach it starts the view,
 * plays the confetti and saves the welcome flag. Done finishes the screen with result 2, and back
 * press does nothing.
 */
package com.server.auditor.ssh.client.presenters.welcome

import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.contracts.auth.ProTrialSuccessView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class ProTrialAccountSuccessfullyRegisteredPresenter : MvpPresenter<ProTrialSuccessView>() {
    /**
     * Saves true under WelcomeScreenPresenter.flowName, the same key the free success flow sets.
     */
    private fun saveWelcomeFlag() {
        val sharedPrefs = AppSettings.getInstance().getPreferences()
        sharedPrefs.edit().putBoolean(WelcomeScreenPresenter.flowName, true).apply()
    }

    fun onBackPressed() {
        presenterScope.launch {
            // Back press is consumed without any action on this screen.
        }
    }

    fun onDoneButtonClicked() {
        presenterScope.launch {
            viewState.finishWithResult(2)
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            viewState.initView()
            viewState.playConfettiAnimation()
            saveWelcomeFlag()
        }
    }
}
