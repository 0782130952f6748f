/*
 * Runs the screen where the user picks a host for an SFTP connection, passing view events to a
 * SftpContainersPresenter and turning its callbacks into view commands. List clicks send only a
 * position to the navigator, which reports back through the ContainersView methods below. Opening
 * a remote host ends in onHostOpened and selectHost, while headers, cloud and group items open
 * other screens or a nested group. Most view commands run inside presenterScope, so they are tied
 * to the presenter's lifetime.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.fragments.hostngroups.CloudContainer
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerItem
import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer
import com.server.auditor.ssh.client.fragments.hostngroups.GroupItem
import com.server.auditor.ssh.client.fragments.hostngroups.HostContainer
import com.server.auditor.ssh.client.fragments.hostngroups.HostsHeaderContainer
import com.server.auditor.ssh.client.login.SftpConnectionSelectionView
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.models.connections.HostType
import com.server.auditor.ssh.client.navigation.sftp.SftpContainersPresenter
import java.util.ArrayList
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class SftpConnectionSelectionPresenter : MvpPresenter<SftpConnectionSelectionView>(),
    SftpContainersPresenter.ContainersView {

    /**
     * The navigator gets this presenter as its view, so each call made on it can come back through
     * the overridden callbacks below.
     */
    private val navigator = SftpContainersPresenter(
        App.getInstance().hostDBAdapter,
        App.getInstance().groupDBAdapter,
        App.getInstance().hostDBRepository,
        this
    )

    fun requestRootItemsList() {
        presenterScope.launch {
            navigator.refreshContainers()
        }

    }

    fun onListItemClicked(position: Int) {
        presenterScope.launch {
            navigator.onContainerClick(position)
        }
    }

    fun onListItemLongClicked(position: Int) {
        presenterScope.launch {
            navigator.onContainerLongClick(position)
        }
    }

    fun onAddHostButtonPressed() {
        presenterScope.launch {
            viewState.openAddHostScreen()
        }
    }

    fun onEmptyScreenLocalButtonPressed() {
        presenterScope.launch {
            viewState.openLocalScreen()
        }
    }

    fun onEmptyScreenCloudButtonPressed() {
        presenterScope.launch {
            viewState.openCloudScreen()
        }
    }

    /**
     * Reloads the root list, exactly as requestRootItemsList does.
     */
    fun onPickerViewReady() = requestRootItemsList()

    fun onBackButtonClicked() {
        presenterScope.launch {
            viewState.closeScreen()
        }
    }

    override fun onFirstViewAttach() {
        presenterScope.launch {
            // Both calls run in one coroutine, so initView is issued before the first containers
            // are requested.
            viewState.initView()
            requestRootItemsList()
        }
    }

    /**
     * Runs on the caller's thread without presenterScope, unlike the click handlers.
     */
    fun onGroupSelected(groupId: Long?) {
        // null or -1 means no group
        if (groupId == null || groupId == -1L) {
            navigator.reloadContainers()
        } else {
            navigator.openGroup(groupId)
        }
    }

    override fun showContainers(containers: ArrayList<ContainerItem>) {
        presenterScope.launch {
            viewState.prepareContainersList()
            // Passes a null group id to mark an unfiltered list, while showFilteredContainers
            // forwards the navigator's group id.
            viewState.showContainers(containers, null)
        }
    }

    override fun showFilteredContainers(containers: ArrayList<ContainerItem>, groupId: Long?) {
        presenterScope.launch {
            viewState.prepareContainersList()
            viewState.showContainers(containers, groupId)
        }
    }

    /**
     * Null items and hosts whose type is not remote are ignored, so clicking a non-remote host
     * does nothing.
     */
    override fun onContainerOpened(containerItem: ContainerItem?) {
        if (containerItem != null) {
            if (containerItem is HostContainer) {
                if ((containerItem as HostContainer).host.hostType == HostType.remote) {
                    navigator.onHostClick((containerItem as HostContainer).host.id)
                }
            } else if (containerItem is GroupItem) {
                viewState.openLocalScreen()
            } else if (containerItem is GroupContainer) {
                val groupId = (containerItem as GroupContainer).group.idInDatabase
                navigator.openGroup(groupId)
            } else if (containerItem is CloudContainer) {
                viewState.openCloudScreen()
            } else if (containerItem is HostsHeaderContainer) {
                viewState.openAddHostScreen()
            }
        }
    }

    /**
     * Hands the chosen host to the view, which ends the selection flow.
     */
    override fun onHostOpened(host: Host) {
        presenterScope.launch {
            viewState.selectHost(host)
        }
    }

    override fun onContainerLongPressed(containerItem: ContainerItem?) {
        presenterScope.launch {
            // Only remote hosts react to a long press, and any other item type is ignored.
            if (containerItem is HostContainer && containerItem.host.hostType == HostType.remote) {
                viewState.onHostLongClicked((containerItem as HostContainer).host)
            }
        }
    }

}
