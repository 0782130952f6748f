/*
 * Backs the screen where a new group name is entered in the team-trial flow. On first attach it
 * logs the group-picker opening, prepares the view and asks the group interactor for a default
 * name. That name comes back through onGotDefaultSharedGroupName and is shown in the view. Typed
 * text is kept in groupName and gates the continue button. On continue, the text is passed on
 * together with the constructor's sharing type, id and owner flag.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import android.content.Context
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.contracts.teamtrial.CreateTeamTrialNewGroupView
import com.server.auditor.ssh.client.checkout.GroupCreationInteractor
import com.server.auditor.ssh.client.navigation.teamtrialviasharing.TeamTrialViaSharingAnalyticsWizard
import com.server.auditor.ssh.client.repositories.team.TeamTrialDBEntitiesRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class CreateTeamTrialNewGroupPresenter(
    private val sharingType: String,
    private val sharingGroupId: Long,
    private val isOwner: Boolean
) : MvpPresenter<CreateTeamTrialNewGroupView>(),
    GroupCreationInteractor.GroupCreationCallback {

    /**
     * Starts empty and is sent to the view again on each attachView, so text typed before the view
     * re-attaches is restored.
     */
    private var groupName = ""
    private val groupState = TeamTrialViaSharingAnalyticsWizard()
    private val groupInteractor = GroupCreationInteractor(
        TeamTrialDBEntitiesRepository(
            hostsDBAdapter = App.getInstance().hostDBAdapter,
            groupDBAdapter = App.getInstance().groupDBAdapter,
            ioDispatcher = Dispatchers.IO
        ),
        this
    )

    override fun attachView(view: CreateTeamTrialNewGroupView?) {
        super.attachView(view)
        presenterScope.launch {
            viewState.setGroupName(groupName)
        }
    }

    fun onCloseClicked() {
        viewState.navigateUp()
    }

    fun onCreateGroupClicked() {
        viewState.navigateToCompanyDetailsScreen(sharingType, sharingGroupId, groupName, isOwner)
    }

    fun onGroupNameChanged(name: String) {
        groupName = name
        // Whitespace-only input such as "  " is blank, so the button stays disabled; "a" enables
        // it.
        val isCreateButtonEnable = groupName.isNotEmpty() && !groupName.isBlank()
        viewState.updateContinueButtonVisibility(isCreateButtonEnable)
    }

    /**
     * Group parameters from the interactor are ignored by this presenter.
     */
    override fun onGroupParametersReceived(
        groupParameters: TeamTrialDBEntitiesRepository.GroupParametersResult.GroupParameters
    ) = Unit

    override fun onGotDefaultSharedGroupName(defaultGroupName: String) {
        presenterScope.launch {
            viewState.setGroupName(defaultGroupName)
        }
    }

    override fun onFirstViewAttach() {
        presenterScope.launch {
            groupState.logGroupPickerOpened()
            viewState.formattingSubtitle()
            viewState.initView()
            val context: Context = TermiusApplication.getTermiusAppContext()
            groupInteractor.fetchDefaultGroupName(context)
        }
    }

    companion object
}
