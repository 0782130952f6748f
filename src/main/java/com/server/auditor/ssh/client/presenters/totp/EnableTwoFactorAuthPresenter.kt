/*
 * Drives the screen that confirms turning on two-factor authentication. It stores the code the
 * user types and enables the confirm button only when that code has non-whitespace text. On
 * confirm it shows progress and passes the code and the constructor token to TwoFactorAuthEnabler.
 * The enabler reports its outcome through the callback methods this class implements, and each of
 * them hides the progress indicator before showing its own result. All view updates are launched
 * in presenterScope.
 */
package com.server.auditor.ssh.client.presenters.totp

import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.KeyValueRepository
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.interactor.TwoFactorAuthEnabler
import com.server.auditor.ssh.client.fragments.userprofile.viewer.EntityProfileBriefViewer
import com.server.auditor.ssh.client.login.EnableTwoFactorAuthView
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class EnableTwoFactorAuthPresenter(private val token: String) :
    MvpPresenter<EnableTwoFactorAuthView>(),
    TwoFactorAuthEnabler.TwoFactorAuthEnablerCallback {

    /**
     * Starts empty, so the confirm button stays disabled until a code is entered; each call to
     * onTwoFactorCodeEntered replaces it.
     */
    private var code: String = ""

    private val helper = AnalyticsTracker.getInstance()

    private val manager: TwoFactorAuthEnabler

    init {
        val authSettings: EntityProfileBriefViewer = ServiceLocator.instance.profileViewer
        val keyValueRepository: KeyValueRepository =
            AppSettings.getInstance().insensitiveKeyValueRepository
        // Passes this presenter as the callback, so the enabler's outcomes arrive at the override
        // methods below.
        manager = TwoFactorAuthEnabler(authSettings, keyValueRepository, this)
    }

    /**
     * isBlank alone also covers the empty case; for example "   " gives false and "123456" gives
     * true.
     */
    private val hasValidCode: Boolean
        get() = !code.isEmpty() && !code.isBlank()

    override fun onTwoFactorAuthEnableSuccess() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showSuccess()
        }
    }

    override fun onTwoFactorAuthFailed(message: String) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showError(message)
        }
    }

    override fun onTwoFactorAuthThrottledError(timeout: Int) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showThrottledError(timeout)
        }
    }

    override fun onTwoFactorAuthUnexpectedError() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showUnexpectedError()
        }
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.navigateBack()
        }
    }

    fun onConfirmButtonClicked() {
        presenterScope.launch {
            viewState.showProgress()
            // Sends whatever code was last stored; progress is hidden only when one of the
            // callbacks fires.
            manager.enable(code, token)
        }
    }

    fun onRestartFlowButtonClicked() {
        presenterScope.launch {
            viewState.restartFlow()
        }
    }

    fun onTwoFactorCodeEntered(code: String) {
        presenterScope.launch {
            this@EnableTwoFactorAuthPresenter.code = code
            viewState.setConfirmEnabled(hasValidCode)
        }
    }

    /**
     * Moxy calls this once per presenter rather than on every reattach, so the opened event is
     * sent a single time.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            helper.sendOpenedEvent()
            viewState.initView()
        }
    }

    override fun onTwoFactorAuthTokenExpiredError() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showTokenExpired()
        }
    }

    override fun onTwoFactorAuthEnableFailed() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showEnableFailed()
        }
    }

    override fun onTwoFactorAuthNetworkError() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showNetworkError()
        }
    }

    companion object
}
