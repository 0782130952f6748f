/*
 * Drives the error step of the team-trial flow. It sets up the view once and shows the given
 * message only when it is non-null and non-empty, so otherwise the view keeps whatever description
 * initView sets. Back, close and retry map one-to-one to view commands, and retry hands the
 * unchanged sharing data back for the last server request.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import com.server.auditor.ssh.client.contracts.teamtrial.CreateTeamTrialErrorView
import com.server.auditor.ssh.client.contracts.teamtrial.CreateTeamTrialSharingData
import moxy.MvpPresenter
import moxy.presenterScope
import kotlinx.coroutines.launch

class CreateTeamTrialErrorPresenter(
    private val createTeamTrialSharingData: CreateTeamTrialSharingData,
    private val errorMessage: String?
) : MvpPresenter<CreateTeamTrialErrorView>() {

    override fun onFirstViewAttach() {
        presenterScope.launch {
            viewState.initView()
            if (!errorMessage.isNullOrEmpty()) {
                viewState.updateErrorDescription(errorMessage)
            }
        }
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.navigateUp()
        }
    }

    fun onCloseButtonClicked() {
        presenterScope.launch {
            viewState.finishFlow()
        }
    }

    fun onRetryButtonClicked() {
        presenterScope.launch {
            viewState.retryLastServerRequest(createTeamTrialSharingData)
        }
    }
}
