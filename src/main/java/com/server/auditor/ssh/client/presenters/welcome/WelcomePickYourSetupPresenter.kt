/*
 * Drives a setup choice screen where the user picks sign-up or the free option and then continues.
 * The choice lives in selectedOption, which starts at 0, so Continue is disabled until a pick is
 * made. Selecting an option records it and updates the view. Continue logs an analytics event and
 * navigates according to the stored choice. All view and analytics calls run in presenterScope
 * coroutines.
 */
package com.server.auditor.ssh.client.presenters.welcome

import com.server.auditor.ssh.client.contracts.auth.AuthView
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class WelcomePickYourSetupPresenter : MvpPresenter<AuthView>() {

    private val analytics = AnalyticsTracker.getInstance()

    /**
     * 0 matches neither SIGNUP nor FREE, so onContinueClicked does nothing until an option has
     * been chosen.
     */
    private var selectedOption = 0

    fun onBackPressed() {
        presenterScope.launch {
            viewState.navigateBack()
        }
    }

    fun onContinueClicked() {
        presenterScope.launch {
            when (selectedOption) {
                SIGNUP -> {
                    analytics.trackSignUpContinue()
                    viewState.navigateSignUp()
                }
                FREE -> {
                    analytics.trackFreeContinue()
                    viewState.navigateSuccessFree()
                }
            }
        }
    }

    fun onFreeOptionSelected() {
        presenterScope.launch {
            // Tapping the already selected option skips the redundant view updates.
            if (selectedOption != FREE) {
                selectedOption = FREE
                viewState.selectOption(selectedOption)
                viewState.updateContinueButtonEnabled(true)
            }
        }
    }

    fun onLoginClicked() {
        presenterScope.launch {
            viewState.navigateLogin()
        }
    }

    fun onSignUpOptionSelected() {
        presenterScope.launch {
            if (selectedOption != SIGNUP) {
                selectedOption = SIGNUP
                viewState.selectOption(selectedOption)
                viewState.updateContinueButtonEnabled(true)
            }
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            viewState.initView()
            // Disabled here because no option has been chosen yet when the screen first appears.
            viewState.updateContinueButtonEnabled(false)
            analytics.trackScreenShown()
        }
    }

    companion object {
        const val SIGNUP = 1
        const val FREE = 2
    }
}
