/*
 * Drives the landing screen of the team-trial flow for one sharing group. On first attach it
 * either finishes at once for a team user, or logs that the wizard opened and asks the key-value
 * helper to load landing state. The presenter registers itself as callback for both the helper and
 * the team interactor, so their results come back through the overridden callbacks. Each callback
 * forwards to the view inside presenterScope. Navigation after onboarding is picked from
 * sharingType and sharingGroupId.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.contracts.teamtrial.CreateTeamTrialLandingView
import com.server.auditor.ssh.client.checkout.LandingKeyValueHelper
import com.server.auditor.ssh.client.checkout.TeamTrialInteractor
import com.server.auditor.ssh.client.navigation.teamtrialviasharing.TeamTrialViaSharingAnalyticsWizard
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class CreateTeamTrialLandingPresenter(private val sharingGroupId: Long, private val sharingGroupName : String, private val sharingType : String) : MvpPresenter<CreateTeamTrialLandingView>(), LandingKeyValueHelper.LandingCallback, TeamTrialInteractor.TeamTrialCallback {

    /**
     * Starts false and is set only in the HOST_SHARING branch of showFirstScreenAfterOnboarding;
     * the GROUP_SHARING branch passes whatever value it currently holds.
     */
    private var teamOwner = false
    private val landingState = TeamTrialViaSharingAnalyticsWizard()
    private val keyValueHelper = LandingKeyValueHelper(
        AppSettings.getInstance().insensitiveKeyValueRepository,
        this
    )
    private val teamInteractor = TeamTrialInteractor(AppSettings.getInstance(), this)

    /**
     * The String parameter shadows the Boolean teamOwner field, so only the parameter reaches the
     * view and the field is untouched.
     */
    override fun onTeamOwnerInfoReceived(teamOwner: String) {
        presenterScope.launch {
            viewState.openAccountManagement(teamOwner)
        }
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.finishFlow()
        }
    }

    fun onSwitchToTeamButtonClicked() {
        presenterScope.launch {
            teamInteractor.switchToTeam()
        }
    }

    fun showFirstScreenAfterOnboarding(){
        presenterScope.launch{
            // A sharingType other than these two strings leads to no navigation at all.
            if (sharingType == "GROUP_SHARING") {
                viewState.navigateToCompanyDetailsScreen(sharingType, sharingGroupId, sharingGroupName, teamOwner)
            }else if (sharingType == "HOST_SHARING") {
                // -1 is used as the id when there is no sharing group
                if(sharingGroupId == -1L) {
                    teamOwner = false
                    viewState.navigateToCreateNewGroupScreen(sharingType, sharingGroupId, teamOwner)
                } else {
                    teamOwner = true
                    viewState.navigateToChooseGroupScreen(sharingType, sharingGroupId, sharingGroupName, teamOwner)
                }
            }
        }
    }

    override fun onShowCreateTeamPromoReceived(showCreateTeamPromo: Boolean) {
        presenterScope.launch {
            viewState.initView(showCreateTeamPromo)
                }
    }

    /**
     * A team user never sees the landing: the view finishes with the sharing group id and no
     * landing state is loaded.
     */
    override fun onFirstViewAttach() {
        presenterScope.launch {
            val isTeamUser = AppSettings.getInstance().isTeamUser()
            if (isTeamUser) {
                viewState.finishWithSuccess(sharingGroupId)
            } else {
                landingState.logWizardOpened()
                keyValueHelper.loadLandingState()
            }
        }
    }

}
