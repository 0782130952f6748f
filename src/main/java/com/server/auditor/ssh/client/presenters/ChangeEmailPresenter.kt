/*
 * Drives the change-email screen. On first attach it asks the interactor for the current email,
 * and the interactor reports back through the callback methods, which relay results to the view
 * inside presenterScope. Typed email and password bytes are kept in fields, and the confirm action
 * passes them to the interactor to request a security token. The email field starts as the current
 * address and is overwritten by what the user types.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.auth.SecurityTokenPresenter
import com.server.auditor.ssh.client.app.interactor.ChangeEmailInteractor
import com.server.auditor.ssh.client.app.remote.CallbackDispatcher
import com.server.auditor.ssh.client.interactors.auth.ObtainSecurityTokenInteractor
import com.server.auditor.ssh.client.login.ChangeEmailView
import com.server.auditor.ssh.client.repositories.account.AuthInfoSyncProvider
import com.server.auditor.ssh.client.repositories.account.ChangeUsernameApiRepo

import java.util.Arrays

import kotlinx.coroutines.launch

import moxy.MvpPresenter
import moxy.presenterScope

class ChangeEmailPresenter : MvpPresenter<ChangeEmailView>(), ChangeEmailInteractor.ChangeEmailCallback {

    private var email: String = ""
    /**
     * Holds the same array given to onPasswordEntered, and wipePassword zero-fills that array in
     * place.
     */
    private var passwordBytes: ByteArray = ByteArray(0)

    private val appInfo: AuthInfoSyncProvider = AuthInfoSyncProvider(AppSettings.getInstance())

    private val interactor: ChangeEmailInteractor = ChangeEmailInteractor(
            ServiceLocator.instance.transferStore,
            ObtainSecurityTokenInteractor(SecurityTokenPresenter(), CallbackDispatcher()),
            ChangeUsernameApiRepo(ServiceLocator.instance.apiClient, ServiceLocator.instance.primaryScope),
            AppSettings.getInstance(),
            AppSettings.getInstance().keyValueStorage,
            this
    )

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            interactor.requestCurrentEmailForChange()
        }
    }

    private fun wipePassword() {
        Arrays.fill(passwordBytes, 0)
    }

    private fun showResult() {
        viewState.hideProgress()
        viewState.showCurrentEmail(email)
        // The TOTP note appears only when the stored auth info reports TOTP as enabled.
        if (appInfo.isTotpEnabled) {
            viewState.showTotpInfo()
        }
    }

    override fun showCurrentEmail(email: String) {
        presenterScope.launch {
            this@ChangeEmailPresenter.email = email
            showResult()
        }
    }

    override fun showErrorMessage(emailErrorMessage: String, passwordErrorMessage: String) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.clearErrors()
            // Only one error is shown. If both messages are non-empty, the email message wins.
            if (emailErrorMessage.isNotEmpty()) {
                viewState.showEmailError(emailErrorMessage)
            } else if (passwordErrorMessage.isNotEmpty()) {
                viewState.showPasswordError(passwordErrorMessage)
            }
        }
    }

    override fun showSecurityError(errorMessage: String) {
        presenterScope.launch {
            viewState.clearErrors()
            // The bytes are turned into a String before wipePassword runs, because wiping first
            // would hand the view zeros.
            viewState.showTotpError(email, String(passwordBytes))
            wipePassword()
        }
    }

    override fun onEmailChanged() {
        presenterScope.launch {
            viewState.clearErrors()
            viewState.showSuccess()
        }
    }

    fun onConfirmButtonClicked() {
        presenterScope.launch {
            viewState.showProgress()
            interactor.requestSecurityToken(
                    email,
                    passwordBytes
            )
        }
    }

    fun onBackPressed() {
        presenterScope.launch {
            wipePassword()
            viewState.closeScreen()
        }
    }

    fun onPasswordEntered(passwordHexBytes: ByteArray) {
        presenterScope.launch {
            // The previous array is zeroed before the reference is replaced, so the old password
            // is not left in memory.
            wipePassword()
            this@ChangeEmailPresenter.passwordBytes = passwordHexBytes
        }
    }

    fun onEmailEntered(newEmail: String) {
        presenterScope.launch {
            this@ChangeEmailPresenter.email = newEmail
        }
    }
}
