/*
 * Holds the team name typed in the company-details step of a team trial reached through sharing.
 * It shows or hides the continue button based on whether that name has any non-whitespace text. On
 * continue, it sends the sharing arguments and the name to one of two screens. teamName is the
 * only mutable state that input, reattach and continue share. It starts empty, so continuing
 * before any input passes an empty name.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.contracts.teamtrial.CreateTeamTrialCompanyDetailsView
import com.server.auditor.ssh.client.navigation.teamtrialviasharing.TeamTrialViaSharingAnalyticsWizard
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class CreateTeamTrialCompanyDetailsPresenter(
    private var sharingType: String,
    private var sharingId: Long,
    private val sharingGroupName: String,
    private val sharingEnabled: Boolean
) : MvpPresenter<CreateTeamTrialCompanyDetailsView>() {

    private var teamName: String = ""
    private val permissions = TeamTrialViaSharingAnalyticsWizard()

    companion object {
    }

    override fun onFirstViewAttach() {
        presenterScope.launch {
            permissions.logCreateTeamOpened()
            viewState.initView()
        }
    }

    /**
     * Pushes the stored name back on every attach, so a recreated view shows text entered earlier.
     */
    override fun attachView(view: CreateTeamTrialCompanyDetailsView) {
        super.attachView(view)
        presenterScope.launch {
            viewState.setTeamName(teamName)
        }
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.navigateUp()
        }
    }

    fun onContinueButtonClicked() {
        presenterScope.launch {
            // When no trial is available the flow goes to the loading screen, otherwise to account
            // creation; both get the same five values in the same order.
            if (!AppSettings.getInstance().isTrialAvailable()) {
                viewState.navigateToLoadingScreen(sharingType, sharingId, sharingGroupName, teamName, sharingEnabled)
            } else {
                viewState.navigateToCreateAccountScreen(sharingType, sharingId, sharingGroupName, teamName, sharingEnabled)
            }
        }
    }

    fun onTeamNameEntered(name: String) {
        presenterScope.launch {
            teamName = name
            // The check reads teamName after it is assigned, so the button state always matches
            // the latest input.
            viewState.updateContinueButtonVisibility(isTeamNameValid())
        }
    }

    private fun isTeamNameValid(): Boolean {
        return !isTeamNameEmpty()
    }

    /**
     * True for an empty string and for whitespace-only input such as three spaces, so either sends
     * false to updateContinueButtonVisibility.
     */
    private fun isTeamNameEmpty(): Boolean {
        return teamName.isEmpty() || teamName.isBlank()
    }
}
