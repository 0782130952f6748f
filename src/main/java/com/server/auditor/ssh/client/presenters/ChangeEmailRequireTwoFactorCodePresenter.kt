/*
 * Drives the screen where the user types a two-factor code to finish an email change. The init
 * block builds a ChangeEmailInteractor and registers this presenter as its callback. View events
 * store the code and send the email, encoded password and code to requestSecurityToken. The
 * interactor replies through the overridden callbacks, which hide progress and report an error or
 * success. Every view update runs in presenterScope.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.auth.SecurityTokenPresenter
import com.server.auditor.ssh.client.app.interactor.ChangeEmailInteractor
import com.server.auditor.ssh.client.app.interactor.ChangeEmailInteractor.ChangeEmailCallback
import com.server.auditor.ssh.client.app.remote.CallbackDispatcher
import com.server.auditor.ssh.client.interactors.auth.ObtainSecurityTokenInteractor
import com.server.auditor.ssh.client.login.HostPickCallback
import com.server.auditor.ssh.client.repositories.account.ChangeUsernameApiRepo
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class ChangeEmailRequireTwoFactorCodePresenter(
    private val email: String,
    private val encodedPassword: ByteArray
) : MvpPresenter<HostPickCallback>(), ChangeEmailCallback {

    /**
     * Built once in init. Its callback is this presenter, so results come back through the
     * overrides below.
     */
    private val interactor: ChangeEmailInteractor

    private var twoFactorCode: String = ""

    /**
     * A code made only of whitespace, such as "  ", counts as invalid and keeps confirm disabled.
     */
    private fun isCodeValid() = twoFactorCode.isNotEmpty() && twoFactorCode.isNotBlank()

    init {
        val transferStore = ServiceLocator.instance.transferStore
        val securityTokenCallback = SecurityTokenPresenter()
        val callbackDispatcher = CallbackDispatcher()
        val obtainSecurityTokenInteractor =
            ObtainSecurityTokenInteractor(
                securityTokenCallback,
                callbackDispatcher
            )
        val apiClient = ServiceLocator.instance.apiClient
        val primaryScope = ServiceLocator.instance.primaryScope
        val emailRepository = ChangeUsernameApiRepo(apiClient, primaryScope)
        interactor =
            ChangeEmailInteractor(
                transferStore,
                obtainSecurityTokenInteractor,
                emailRepository,
                AppSettings.getInstance(),
                AppSettings.getInstance().keyValueStorage,
                this
            )
    }

    fun onTwoFactorCodeEntered(code: String) {
        presenterScope.launch {
            twoFactorCode = code
            // Re-checked on every change, so clearing the field disables confirm again.
            viewState.setConfirmEnabled(isCodeValid())
        }
    }

    fun onConfirmButtonClicked() {
        presenterScope.launch {
            viewState.showProgress()
            // Progress stays visible until showSecurityError, showErrorMessage or onEmailChanged
            // hides it.
            interactor.requestSecurityToken(email, encodedPassword, twoFactorCode)
        }
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.close()
        }
    }

    /**
     * Does nothing, so a current-email callback changes nothing on this screen.
     */
    override fun showCurrentEmail(email: String) {
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            // Runs only on the first view attach, not on re-attachment.
            viewState.showInitialState()
        }
    }

    override fun showSecurityError(errorMessage: String) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showErrorMessage(errorMessage)
        }
    }

    override fun showErrorMessage(emailErrorMessage: String, passwordErrorMessage: String) {
        presenterScope.launch {
            viewState.hideProgress()
            // The email error wins when both messages are set. If both are empty, only the
            // progress indicator is hidden.
            if (emailErrorMessage.isNotEmpty()) {
                viewState.showErrorMessage(emailErrorMessage)
            } else if (passwordErrorMessage.isNotEmpty()) {
                viewState.showErrorMessage(passwordErrorMessage)
            }
        }
    }

    override fun onEmailChanged() {
        presenterScope.launch {
            viewState.hideProgress()
            // Success is reported only after hiding progress, so the two never show together.
            viewState.showSuccess()
        }
    }

    companion object
}
