/*
 * Presenter for the dialog shown after groups were shared. On the first attach it asks an
 * interactor to load the groups with the given local ids. The interactor reports back through the
 * Callback this presenter implements. The loaded list and the showGroupIds flag then go to the
 * view, and the buttons move back, close or show the shared groups.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer
import com.server.auditor.ssh.client.interactors.groups.ListPassedSharedGroupsInteractor
import com.server.auditor.ssh.client.login.sharing.groups.GroupsSharingView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class GroupsSuccessfullySharedPresenter(private val showGroupIds: Boolean, private val sharedGroupsIds: LongArray) :
    MvpPresenter<GroupsSharingView>(), ListPassedSharedGroupsInteractor.Callback {

        /**
         * Built with the app's group repository, the IO dispatcher and this presenter as callback,
         * so loaded groups return through onGroupsLoaded.
         */
        private val sharingInteractor = ListPassedSharedGroupsInteractor(
        App.getInstance().groupDBRepository,
        Dispatchers.IO,
        this
    )

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        presenterScope.launch {
            sharingInteractor.fetchSharedGroupsByLocalIds(sharedGroupsIds)
        }
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.goBack()
        }
    }

    fun onNeutralButtonClicked() {
        presenterScope.launch {
            viewState.close()
        }
    }

    /**
     * With showGroupIds false this button acts like the neutral one and closes the dialog. With it
     * true the same id array is passed on.
     */
    fun onPositiveButtonClicked() {
        presenterScope.launch {
            if (showGroupIds) viewState.showSharedGroups(sharedGroupsIds)
            else viewState.close()
        }
    }

    /**
     * The view update is relaunched in presenterScope rather than called straight from the
     * interactor callback.
     */
    override fun onGroupsLoaded(list: List<GroupContainer>) {
        presenterScope.launch {
            viewState.showGroups(showGroupIds, list)
        }
    }
}
