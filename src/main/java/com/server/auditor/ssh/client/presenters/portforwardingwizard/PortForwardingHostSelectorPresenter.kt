/*
 * Lets the user browse hosts and groups and pick one host for the port forwarding wizard. A
 * HostSelectionController loads containers through the host and group adapters and the host
 * repository, then calls back into this presenter. The presenter passes the prepared lists, the
 * current path and the chosen host id on to the view.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.views.portforwardingwizard.PortForwardingHostSelectorView
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerItem
import com.server.auditor.ssh.client.portforwarding.HostSelectionController
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class PortForwardingHostSelectorPresenter : MvpPresenter<PortForwardingHostSelectorView>(),
    HostSelectionController.HostSelectionListener {

    /**
     * Because this presenter is passed as the listener, the controller's list-ready and host-click
     * callbacks arrive at the overrides below.
     */
    val hostSelector = HostSelectionController(
        App.getInstance().hostDBAdapter,
        App.getInstance().groupDBAdapter,
        App.getInstance().hostDBRepository,
        this,
    )

    fun onBackPressed() {
        presenterScope.launch {
            viewState.showPreviousScreen()
        }
    }

    fun onContainerClicked(id: Int) {
        presenterScope.launch {
            hostSelector.selectContainer(id)
        }
    }

    fun onPathGroupItemClicked(id: Long) {
        presenterScope.launch {
            // -1 stands for the root level of the path
            if (id == -1L) {
                hostSelector.showRootContainers()
            } else {
                hostSelector.showGroup(id)
            }
        }
    }

    /**
     * The list and the path view are updated in one coroutine, so the shown items and the path
     * describe the same container.
     */
    override fun onContainersListPrepared(containers: List<ContainerItem>, containerId: Long) {
        presenterScope.launch {
            viewState.initHostsList(containers)
            viewState.updatePathView(containerId)
        }
    }

    /**
     * Picking a host ends the selection, and its id goes back to the calling screen.
     */
    override fun onHostItemClicked(hostId: Long) {
        presenterScope.launch {
            viewState.setResultAndNavigateUp(hostId)
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
        viewState.initPathManager()
        // Called last, after the view and the path manager are set up, so the first list and path
        // update reach a prepared view.
        hostSelector.showRootContainers()
    }
}
