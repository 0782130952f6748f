/*
 * Presenter for the group-naming step of the team-trial-via-sharing wizard. It keeps the editable
 * group name and shows it in the view. On submit it forwards the name with the sharing type, group
 * id and shareable flag to the company-details screen. On first attach it logs that the picker
 * opened, sets up the view and asks GroupCreationInteractor to load the shared group's parameters.
 * The interactor reports back through onGroupParametersReceived on this presenter.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import android.view.View
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.contracts.teamtrial.CreateTeamTrialChooseGroupContract
import com.server.auditor.ssh.client.checkout.GroupCreationInteractor
import com.server.auditor.ssh.client.navigation.teamtrialviasharing.TeamTrialViaSharingAnalyticsWizard
import com.server.auditor.ssh.client.repositories.team.TeamTrialDBEntitiesRepository
import com.server.auditor.ssh.client.repositories.team.TeamTrialDBEntitiesRepository.GroupParametersResult.GroupParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class CreateTeamTrialChooseGroupPresenter(
    private val sharingType: String,
    private val sharedGroupId: Long,
    private var sharedGroupName: String,
    private val isShareable: Boolean)
    : MvpPresenter<CreateTeamTrialChooseGroupContract>(), GroupCreationInteractor.GroupCreationCallback {

    companion object

    private val sharingOptions = TeamTrialViaSharingAnalyticsWizard()

    /**
     * The repository reads the host and group tables on Dispatchers.IO, and this presenter is
     * passed in as the callback for the results.
     */
    private val groupParametersLoader = GroupCreationInteractor(
        TeamTrialDBEntitiesRepository(
            App.getInstance().hostDBAdapter,
            App.getInstance().groupDBAdapter,
            Dispatchers.IO
        ),
        this
    )

    /**
     * Runs on every view attach, so a recreated view gets back the current name, including any
     * edits.
     */
    override fun attachView(view: CreateTeamTrialChooseGroupContract) {
        super.attachView(view)
        presenterScope.launch {
            viewState.setGroupName(sharedGroupName)
        }
    }

    fun showChooseGroupScreen() {
        viewState.navigateUp()
    }

    fun submitGroup() {
        viewState.navigateToCompanyDetailsScreen(sharingType, sharedGroupId, sharedGroupName, isShareable)
    }

    fun onGroupNameChanged(name: String) {
        // The hint is shown only while the name is empty or blank
        val visibility = if (name.isEmpty() || name.isBlank()) View.VISIBLE else View.GONE
        // submitGroup forwards this saved value, so edits made here reach the next screen.
        sharedGroupName = name
        viewState.setGroupCheckerImageVisibility(visibility)
    }

    override fun onFirstViewAttach() {
        presenterScope.launch {
            sharingOptions.logGroupPickerOpened()
            viewState.initView()
            viewState.formattingSubtitle()
            groupParametersLoader.loadGroupParameters(TermiusApplication.getTermiusAppContext(), sharedGroupId)
        }
    }

    override fun onGroupParametersReceived(groupParameters: GroupParameters) {
        presenterScope.launch {
            viewState.setExistGroupView(groupParameters)
            // Example: with a shared name "Prod" and a loaded name "Prod", the field is emptied.
            // With "Prod2" against "Prod", it keeps "Prod2". Only the view is changed here, and
            // sharedGroupName keeps its value.
            if (sharedGroupName == groupParameters.groupName) {
                viewState.setGroupName("")
            } else {
                viewState.setGroupName(sharedGroupName)
            }
        }
    }

    override fun onGotDefaultSharedGroupName(defaultGroupName: String) {}
}
