/*
 * Drives a screen that turns off two-factor authentication. It keeps the code the user types and
 * enables the confirm button only while that code has non-whitespace content. On confirm, it shows
 * progress and passes the code and the constructor's token to TwoFactorDisableInteractor. The
 * interactor reports back through the callback methods below, and each one hides progress, then
 * shows a single outcome. All view calls are launched in presenterScope.
 */
package com.server.auditor.ssh.client.presenters.totp

import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.interactor.TwoFactorDisableInteractor
import com.server.auditor.ssh.client.app.interactor.TwoFactorDisableInteractor.TwoFactorAuthCallback
import com.server.auditor.ssh.client.login.DisableTwoFactorAuthView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class DisableTwoFactorAuthPresenter(
    private val token:String
) : MvpPresenter<DisableTwoFactorAuthView>(), TwoFactorAuthCallback {

    companion object

    /**
     * The presenter passes itself as the callback, so results from disable arrive in the
     * onTwoFactorAuth methods.
     */
    private val interactor = TwoFactorDisableInteractor(
        ServiceLocator.instance.profileViewer,
        AppSettings.getInstance().insensitiveKeyValueRepository,
        this
    )
    private var enteredCode = ""

    private fun hasEnteredCode(): Boolean {
        // isNotBlank already covers the empty case: "" and "   " both give false, while "123456"
        // gives true.
        return enteredCode.isNotEmpty() && enteredCode.isNotBlank()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            viewState.initView()
        }
    }

    /**
     * The interactor's message reaches the view unchanged.
     */
    override fun onTwoFactorAuthFailed(message: String) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showError(message)
        }
    }

    /**
     * The wait time is passed on in seconds as received.
     */
    override fun onTwoFactorAuthThrottledError(waitTimeInSeconds: Int) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showThrottledError(waitTimeInSeconds)
        }
    }

    override fun onTwoFactorAuthUnexpectedError() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showUnexpectedError()
        }
    }

    override fun onTwoFactorAuthTokenExpiredError() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showTokenExpired()
        }
    }

    override fun onTwoFactorAuthDisableSuccess() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showDisableSuccess()
        }
    }

    override fun onTwoFactorAuthNetworkError() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showNetworkError()
        }
    }

    override fun onTwoFactorAuthDisableFailed() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showDisableFailed()
        }
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.close()
        }
    }

    fun onConfirmButtonClicked() {
        presenterScope.launch {
            viewState.showProgress()
            // Sends the last code stored by onTwoFactorCodeEntered. This method does not check
            // hasEnteredCode itself.
            interactor.disable(enteredCode, token)
        }
    }

    fun onRestartFlowButtonClicked() {
        presenterScope.launch {
            viewState.restartFlow()
        }
    }

    fun onTwoFactorCodeEntered(code: String) {
        presenterScope.launch {
            // The code is stored before the check, so the button state matches the new input.
            enteredCode = code
            viewState.setConfirmButtonEnabled(hasEnteredCode())
        }
    }
}
