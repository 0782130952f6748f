/*
 * Collects a phone number for Authy-based two-factor registration. A confirm click shows progress
 * and passes the number, with the constructor token, to TwoFactorByAuthyInteractor. That
 * interactor reports back through this presenter's callback methods. Each callback clears the
 * progress and shows either success or the matching error.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.interactor.TwoFactorByAuthyInteractor
import com.server.auditor.ssh.client.login.EnterPhoneNumberTwoFactorAuthView
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class EnterPhoneNumberTwoFactorAuthPresenter(private val token: String) :
    MvpPresenter<EnterPhoneNumberTwoFactorAuthView>(), TwoFactorByAuthyInteractor.TwoFactorByAuthyCallback {
    private val settings = AnalyticsTracker.getInstance()
    /**
     * Passing this presenter as the callback routes the interactor's four
     * onTwoFactorByAuthyRegistration outcomes to the overrides below.
     */
    private val registration = TwoFactorByAuthyInteractor(ServiceLocator.instance.getSecureSharing(), this)

    override fun onFirstViewAttach() {
        presenterScope.launch {
            // The tracker is reset before the initial state is shown, in the same coroutine.
            settings.reset()
            viewState.showInitialState()
        }
    }

    fun onConfirmButtonClicked(phoneValue: String) {
        presenterScope.launch {
            // Progress is shown before register starts, and every outcome callback hides it again.
            viewState.showProgress()
            registration.register(phoneValue, token)
        }
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.close()
        }
    }

    /**
     * The failure message from the interactor is shown to the user as it is.
     */
    override fun onTwoFactorByAuthyRegistrationFailed(message: String) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showError(message)
        }
    }

    override fun onTwoFactorByAuthyRegistrationNetworkError() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showNetworkError()
        }
    }

    override fun onTwoFactorByAuthyRegistrationUnexpectedError() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showUnexpectedError()
        }
    }

    override fun onTwoFactorByAuthyRegistrationSuccessful(token: String) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showSuccess()
        }
    }
}
