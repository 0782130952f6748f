/*
 * Presenter for the offline screen of team-trial creation, built on Moxy. The first view attach
 * and each button handler launch a coroutine in presenterScope that sends one command to
 * viewState. Retry passes the constructor's sharing data back to the view unchanged.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import com.server.auditor.ssh.client.contracts.teamtrial.CreateTeamTrialOfflineView
import com.server.auditor.ssh.client.contracts.teamtrial.CreateTeamTrialSharingData
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class CreateTeamTrialOfflinePresenter(
    private val createTeamTrialSharingData: CreateTeamTrialSharingData
) : MvpPresenter<CreateTeamTrialOfflineView>() {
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

    /**
     * The presenter does no request work itself; the view repeats the last server request with
     * this data.
     */
    fun onRetryButtonClicked() {
        presenterScope.launch {
            viewState.retryLastServerRequest(createTeamTrialSharingData)
        }
    }

    override fun onFirstViewAttach() {
        presenterScope.launch {
            viewState.initView()
        }
    }
}
