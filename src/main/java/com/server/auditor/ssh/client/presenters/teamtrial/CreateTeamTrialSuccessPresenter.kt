/*
 * Presenter for the screen shown after a team trial is created. The first attach logs an analytics
 * event and initialises the view. Done passes the constructor's trialId to the view, and back does
 * nothing.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import com.server.auditor.ssh.client.contracts.teamtrial.CreateTeamTrialSuccessView
import com.server.auditor.ssh.client.navigation.teamtrialviasharing.TeamTrialViaSharingAnalyticsWizard
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class CreateTeamTrialSuccessPresenter(private val trialId: Long) : MvpPresenter<CreateTeamTrialSuccessView>() {
    private val analyticsWizard = TeamTrialViaSharingAnalyticsWizard()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Logged before the coroutine is launched, so it runs once for each first attach of this
        // presenter.
        analyticsWizard.logSuccessScreenOpened()

        presenterScope.launch {
            viewState.initView()
        }
    }

    fun onBackPressed() {
        // Back navigation is ignored on this screen
    }

    fun onDoneButtonClicked() {
        presenterScope.launch {
            // trialId comes from the constructor and is never changed.
            viewState.finishWithSuccess(trialId)
        }
    }
}
