/*
 * Drives the invite-colleagues step. It calls logInviteMembersOpened on the wizard once, when the
 * first view attaches, and logCreateTeamWizard on each copy-link press. Continue sends the stored
 * sharing id to the success screen. Unlike the other handlers, the first-attach logging runs
 * directly, after the base call, rather than inside presenterScope.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import com.server.auditor.ssh.client.contracts.teamtrial.CreateTeamTrialInviteColleaguesView
import com.server.auditor.ssh.client.navigation.teamtrialviasharing.TeamTrialViaSharingAnalyticsWizard
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class CreateTeamTrialInviteColleaguesPresenter(
    private val sharingId: Long
) : MvpPresenter<CreateTeamTrialInviteColleaguesView>() {

    private val permissions = TeamTrialViaSharingAnalyticsWizard()

    fun onContinueButtonClicked() {
        presenterScope.launch {
            viewState.navigateToSuccessScreen(sharingId)
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        permissions.logInviteMembersOpened()
    }

    fun onCopyInvitationLinkButtonPressed() {
        presenterScope.launch {
            permissions.logCreateTeamWizard()
        }
    }

}
