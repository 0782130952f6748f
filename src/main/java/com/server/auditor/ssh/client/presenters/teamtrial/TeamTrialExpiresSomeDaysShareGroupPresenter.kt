/*
 * Drives a screen that shows how many trial days remain and lets the user either close it or name
 * a new group to share. On continue, a group with that name is saved, its database id is stored in
 * groupId, and only then is the interactor asked to share it with a silent sync. The interactor
 * reports back through this presenter's onSuccess and onFailure callbacks, which forward the
 * outcome, together with the stored id, to the view.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import com.valmenex.terminal.utils.log.ErrorLogger
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialExpiresSomeDaysShareGroupView
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.fragments.hostngroups.SharingHelper
import com.server.auditor.ssh.client.models.ChainingHost
import com.server.auditor.ssh.client.repositories.FullSyncTask
import com.server.auditor.ssh.client.sharing.interactors.ShareMultipleGroupsInteractor
import com.server.auditor.ssh.client.utils.groupdialogs.GroupDeleteHandler
import com.server.auditor.ssh.client.utils.groupdialogs.saveGroupAsync
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class TeamTrialExpiresSomeDaysShareGroupPresenter(
    private val canShare: Boolean,
    private val daysLeft: Long
) : MvpPresenter<TeamTrialExpiresSomeDaysShareGroupView>(),
    ShareMultipleGroupsInteractor.Callback {

    // Id of the group created for sharing; -1 until it has been saved
    private var groupId: Long = -1L
    /**
     * This presenter is passed as the interactor's callback, so the share result arrives in
     * onSuccess or onFailure below.
     */
    private val sharingInteractor: ShareMultipleGroupsInteractor = ShareMultipleGroupsInteractor(
        SharingHelper(),
        App.getInstance().groupDBRepository,
        FullSyncTask(App.getInstance().syncServiceHelper),
        Dispatchers.IO,
        this
    )

    /**
     * Saves a group whose only set field is the name, with the other constructor arguments null
     * and an empty ChainingHost, then starts sharing it.
     */
    private fun createAndSaveGroupForHostSharing(groupName: String) {
        val groupDeleteHandler = GroupDeleteHandler(
            TermiusApplication.getAppContext(),
            null,
            App.getInstance().syncServiceHelper
        )
        GroupDBModel(groupName, null, null, null).let { groupDBModel ->
            groupDeleteHandler.saveGroupAsync(
                groupDBModel,
                ChainingHost(),
                onSuccess = {
                    presenterScope.launch {
                        // The id is stored before sharing starts, because onSuccess reads groupId
                        // when it reports the result to the view.
                        groupId = groupDBModel.idInDatabase
                        sharingInteractor.shareGroupsWithSilentSync(longArrayOf(groupId))
                    }
                },
                onMoveChainRequired = {},
                onFail = { error -> ErrorLogger.instance.logException(error) }
            )
        }
    }

    override fun onFirstViewAttach() {
        presenterScope.launch {
            viewState.showDaysLeft(daysLeft)
        }
    }

    fun onContinueButtonPressed(groupName: String) {
        presenterScope.launch {
            createAndSaveGroupForHostSharing((groupName))
        }
    }

    fun onDecideLaterButtonPressed() {
        presenterScope.launch {
            viewState.closeView()
        }
    }

    override fun onSuccess() {
        presenterScope.launch {
            viewState.showSharedResult(canShare, groupId)
        }
    }

    override fun onFailure() {
        presenterScope.launch {
            viewState.showError()
        }
    }
}
