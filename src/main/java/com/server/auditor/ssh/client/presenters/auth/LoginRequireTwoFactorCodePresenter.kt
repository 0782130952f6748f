/*
 * Drives the screen where a user types a two-factor code to finish logging in. The presenter keeps
 * the typed code and enables submit only for a non-blank value. On confirm, it checks
 * connectivity, builds credentials from the constructor values plus the code, and asks a
 * LoginInteractor to start a gRPC login. The interactor reports back through the LoginCallback
 * methods implemented here, and most of them run in presenterScope, hide the loading indicator,
 * then show an error or hand the result to the view.
 */
package com.server.auditor.ssh.client.presenters.auth

import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.auth.GenericLoginPresenter
import com.server.auditor.ssh.client.app.remote.ApiKeyStorage
import com.server.auditor.ssh.client.app.remote.CallbackDispatcher
import com.server.auditor.ssh.client.app.remote.CoroutineBridge
import com.server.auditor.ssh.client.app.remote.CryptoHelper
import com.server.auditor.ssh.client.contracts.auth.Login2faAuthResponseModel
import com.server.auditor.ssh.client.contracts.auth.LoginRequireTwoFactorCodeView
import com.server.auditor.ssh.client.interactors.auth.LoginInteractor
import com.server.auditor.ssh.client.repositories.localdata.LocalDataCounterRepository
import com.server.auditor.ssh.client.repositories.device.AuthStorage
import com.server.auditor.ssh.client.repositories.auth.CredentialsRepository
import com.server.auditor.ssh.client.synchronization.api.models.MobileDeviceHelper
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.AuthyTokenErrorModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.MinimalVersionErrorModel
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import com.server.auditor.ssh.client.utils.AsyncOnlineChecker

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import moxy.MvpPresenter
import moxy.presenterScope

/**
 * The email, encoded password and tokens come from the earlier login step and are reused unchanged
 * on every attempt; whether authyToken is null or empty decides how invalid credentials are shown.
 */
class LoginRequireTwoFactorCodePresenter(
    private val email: String,
    private val encodedPassword: ByteArray,
    private val authyToken: String?,
    private val secondaryToken: String?
) : MvpPresenter<LoginRequireTwoFactorCodeView>(), LoginInteractor.LoginCallback {
    /**
     * Starts empty and changes only through onTwoFactorCodeEntered, so confirming before any input
     * shows the empty-code error.
     */
    private var twoFactorCode = ""
    /**
     * Wraps the app's local database adapters with the IO dispatcher and exists only to be handed
     * to the login interactor below.
     */
    private val dbAdapterSet = LocalDataCounterRepository(
        Dispatchers.IO,
        App.getInstance().groupDBAdapter,
        App.getInstance().hostDBAdapter,
        App.getInstance().knownHostsDBAdapter,
        App.getInstance().pfRulesDBAdapter,
        App.getInstance().sshConfigDBAdapter,
        App.getInstance().identityDBAdapter,
        App.getInstance().sshKeyDBAdapter,
        App.getInstance().tagDBAdapter,
        App.getInstance().tagHostDBAdapter,
        App.getInstance().telnetConfigDBAdapter,
        App.getInstance().lastConnectionDBAdapter
    )

    /**
     * Passing this as the callback means every login outcome arrives in the override methods of
     * this class; the CoroutineBridge is given the main dispatcher.
     */
    private val loginInteractor = LoginInteractor(
        GenericLoginPresenter(),
        CredentialsRepository(
            ServiceLocator.instance.apiClient,
            ServiceLocator.instance.primaryScope,
            ServiceLocator.instance.gson
        ),
        dbAdapterSet,
        CallbackDispatcher(),
        ApiKeyStorage(),
        AuthStorage(MobileDeviceHelper(), AppSettings.getInstance().keyValueStorage),
        CryptoHelper(AppSettings.getInstance().keyValueStorage, AppSettings.getInstance()),
        CoroutineBridge(
            AnalyticsTracker.getInstance(),
            Dispatchers.Main
        ),
        this,
    )

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // initViews runs once per presenter, not on every view re-attach.
        presenterScope.launch { viewState.initViews() }
    }

    /**
     * For example, "" and "   " give false, while " 123" gives true.
     */
    private fun isTwoFactorCodeValid(): Boolean = twoFactorCode.isNotEmpty() && !twoFactorCode.isBlank()

    private fun startLoginProcess() {
        // Loading is shown before the coroutine starts and stays visible until one of the
        // callbacks hides it.
        viewState.showLoading()
        val credentials = LoginInteractor.AuthenticationCredentials(
            email, encodedPassword,
            twoFactorCode,
            authyToken,
            secondaryToken
        )
        presenterScope.launch {
            // Returns nothing here; success or failure is delivered later through the callback
            // overrides.
            loginInteractor.startGrpcLogin(credentials)
        }
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.close()
        }
    }

    fun onConfirmButtonClicked() {
        presenterScope.launch {
            // An empty code stops here with an error before any connectivity check or network
            // call.
            if (twoFactorCode.isEmpty() == true) {
                viewState.showEmptyCodeError()

                return@launch
            }

            // The login starts only when the check reports the device online; otherwise a network
            // error is shown and no loading state is entered.
            AsyncOnlineChecker.checkOnline {
                if (it) {
                    startLoginProcess()
                } else {
                    viewState.showNetworkError()
                }
            }
        }
    }

    fun onTwoFactorCodeEntered(code: String) {
        presenterScope.launch {
            // Every edit is stored, then submit availability is recomputed from the new value.
            twoFactorCode = code

            viewState.setSubmitEnabled(isTwoFactorCodeValid())
        }
    }

    override fun onAccountLocked() {
        // No operation required.
    }

    override fun appIsOutDated(message: String) {
        presenterScope.launch {
            viewState.hideLoading()

            viewState.showErrorMessage(message)
        }
    }

    override fun onLoginOTPError(error: AuthyTokenErrorModel) {
        presenterScope.launch {
            viewState.hideLoading()

            // A server-supplied token error message is shown as is; any other OTP failure falls
            // back to the generic invalid-code state.
            if (error.isAuthyCode()) {
                viewState.showErrorMessage(error.authyError)
            } else {
                viewState.showInvalidCode()
            }
        }
    }

    override fun onLegacyLoginRequired(credentials: LoginInteractor.AuthenticationCredentials) {
        presenterScope.launch {
            // Loading is not hidden here because the legacy login continues the same attempt and
            // reports through the same callbacks.
            loginInteractor.loginLegacy(credentials)
        }
    }

    override fun onLoginError(details: String) {
        presenterScope.launch {
            viewState.hideLoading()

            viewState.showErrorMessage(details)
        }
    }

    override fun onUserScheduledToDelete(message: String) {
        presenterScope.launch {
            viewState.hideLoading()

            viewState.showErrorMessage(message)
        }
    }

    override fun onLoginNetworkError() {
        presenterScope.launch {
            viewState.hideLoading()

            viewState.showNetworkError()
        }
    }

    override fun onLoginFailed() {
        presenterScope.launch {
            viewState.hideLoading()
            viewState.showDefaultError()
        }
    }

    override fun onLoggedIn(authResponseModel: AuthResponseModel) {
        presenterScope.launch {
            // Same as the team success path except that the personal-data flag is false.
            val response = Login2faAuthResponseModel(
                authResponseModel,
                isLoggedInToTeamWithPersonalData = false
            )
            viewState.hideLoading()

            viewState.proceedToLogin(response)
        }
    }

    override fun onSignInUnexpectedError() {
        presenterScope.launch {
            viewState.hideLoading()
            viewState.showDefaultError()
        }
    }

    override fun onSignInInvalidCredentials(message: String) {
        presenterScope.launch {
            viewState.hideLoading()

            // Without an authy token, the message is tied to the code input; with one, it is shown
            // as a general message.
            if (authyToken.isNullOrEmpty()) {
                viewState.showCodeError(message)
            } else {
                viewState.showMessageError(message)
            }
        }
    }

    override fun onLoginMinimalVersionError(error: MinimalVersionErrorModel) {
        presenterScope.launch {
            viewState.hideLoading()

            // The error model is shown through its string form rather than a dedicated field.
            viewState.showErrorMessage(error.toString())
        }
    }

    override fun onAuthIsBlocked(retryDelay: Int?) {
        presenterScope.launch {
            viewState.hideLoading()

            // The delay is passed through as is and may be null.
            viewState.showAuthBlocked(retryDelay)
        }
    }

    override fun onClientNotAgreeServerPublicData() {
        presenterScope.launch {
            viewState.hideLoading()

            // This and the next callback are both session setup failures, and both map to the
            // generic error.
            viewState.showDefaultError()
        }
    }

    override fun onCannotInitializeClientSession() {
        presenterScope.launch {
            viewState.hideLoading()

            viewState.showDefaultError()
        }
    }

    override fun onLoggedInToTeamWithPersonalData(authResponseModel: AuthResponseModel) {
        presenterScope.launch {
            // Differs from onLoggedIn only in setting the personal-data flag to true, which the
            // view receives in the response.
            val response = Login2faAuthResponseModel(
                authResponseModel,
                isLoggedInToTeamWithPersonalData = true
            )
            viewState.hideLoading()

            viewState.proceedToLogin(response)
        }
    }
}
