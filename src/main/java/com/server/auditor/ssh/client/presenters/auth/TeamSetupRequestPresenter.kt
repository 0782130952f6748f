/*
 * Drives a screen that, given an auth response, offers three choices: log out while keeping local
 * data, add the data to the team account, or delete local data and continue. Every view command is
 * sent from inside presenterScope. Logout goes through a TeamSetupInteractor that reports back to
 * this presenter. Its success and failure callbacks both close the flow. The auth response is
 * passed unchanged to proceedWithLogin.
 */
package com.server.auditor.ssh.client.presenters.auth

import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.changepassword.ChangePasswordNavigator
import com.server.auditor.ssh.client.contracts.auth.TeamSetupRequestView
import com.server.auditor.ssh.client.interactors.team.TeamSetupInteractor
import com.server.auditor.ssh.client.repositories.logout.SetupDataProvider
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class TeamSetupRequestPresenter(private val authResponseModel: AuthResponseModel) : MvpPresenter<TeamSetupRequestView>(), TeamSetupInteractor.LogoutListener {

    /**
     * Passing this presenter as the logout listener means logout results arrive through
     * onLogoutSuccess and onLogoutFailed.
     */
    private val interactor = TeamSetupInteractor(SetupDataProvider(ServiceLocator.instance.apiClient,
            ServiceLocator.instance.primaryScope),this)


    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            viewState.initView()
        }
    }

    fun onLogoutKeepingLocalData() {
        presenterScope.launch {
            val apiKey = authResponseModel.apiKey
            // Without an API key there is nothing to pass to logout, so the flow closes at once
            // and no progress is shown.
            if (apiKey == null) {
                viewState.closeFlow()
            } else {
                viewState.showProgress()
                interactor.logout(apiKey)
            }
        }
    }

    override fun onLogoutSuccess() {
        presenterScope.launch {
            viewState.closeFlow()
        }
    }

    override fun onLogoutFailed() {
        presenterScope.launch {
            viewState.closeFlow()
        }
    }

    fun onAddDataToTeamAccountButtonClicked() {
        presenterScope.launch {
            viewState.proceedWithLogin(authResponseModel)
        }
    }

    fun onDeleteDataButtonClicked() {
        presenterScope.launch {
            viewState.showDeleteDataConfirmation()
        }
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.navigateBack()
        }
    }

    fun onDeleteDataAndContinueLoginButtonClicked() {
        presenterScope.launch {
            // Deletion is called before proceedWithLogin in the same coroutine, so login continues
            // only after this call returns.
            ChangePasswordNavigator.deleteLocalData(TermiusApplication.getAppContext())
            viewState.proceedWithLogin(authResponseModel)
        }
    }
}
