/*
 * Runs a host picker that can drill into groups. The view's clicks and search text pass through
 * this presenter to a ContainerSearchFilter, which is built over the group and host database
 * adapters. That filter reports back through showContainers, openHost and openGroup. Each handler
 * does its work inside presenterScope. The current group and the list of opened group ids are
 * shared by the navigation calls, and the first load starts when the first view attaches.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerItem
import com.server.auditor.ssh.client.interactors.containers.ContainerSearchFilter
import com.server.auditor.ssh.client.repositories.HostSelectionRepository
import com.server.auditor.ssh.client.utils.datesort.SortType
import com.server.auditor.ssh.client.login.HostSelectionView
import kotlinx.coroutines.launch
import java.util.Locale
import moxy.MvpPresenter
import moxy.presenterScope

class HostSelectionPresenter(private val filteredHostId : LongArray) :
    MvpPresenter<HostSelectionView>(),
    ContainerSearchFilter.ContainerFilterCallback {

    companion object

    private val interactor: ContainerSearchFilter
    private var selectedGroupId: Long? = null
    /**
     * Starts as [-1] and gains one id each time processClickOnGroup runs, e.g. [-1, 5] after group
     * 5 is opened.
     */
    private val pathGroupIds: ArrayList<Long> = arrayListOf(-1L)

    init {
        val groupDBAdapter = App.getInstance().groupDBAdapter
        val hostDBAdapter = App.getInstance().hostDBAdapter
        val repository = HostSelectionRepository(groupDBAdapter, hostDBAdapter)
        // Passing this as the callback routes the filter's results into showContainers, openHost
        // and openGroup below.
        interactor = ContainerSearchFilter(repository, this)
    }

    override fun showContainers(hostList: List<ContainerItem>) {
        presenterScope.launch {
            viewState.updateHostList(hostList)
        }
    }

    fun onItemInListClicked(position: Int) {
        presenterScope.launch {
            // The current group goes along with the position; it is null until some group has been
            // opened.
            interactor.onItemClick(position, selectedGroupId)
        }
    }

    fun onBackButtonClicked() {
        presenterScope.launch {
            viewState.finishFlow()
        }
    }

    fun onCloseSearchFieldRequested() {
        presenterScope.launch {
            // An empty term array is passed when the search field closes, before the action bar
            // returns to its usual state.
            interactor.filter(arrayOf())
            viewState.showUsualUIForActionBar()
        }
    }

    fun onPathGroupClicked(groupId: Long) {
        presenterScope.launch {
            // A click on the group that is already selected is ignored; while nothing is selected,
            // any group click is handled.
            if (selectedGroupId == null || selectedGroupId != groupId) {
                processClickOnGroup(groupId)
            }
        }
    }
    fun onSearchButtonClicked() {
        presenterScope.launch {
            viewState.showSearchUIForActionBar()
        }
    }

    fun onSortButtonClicked() {
        presenterScope.launch {
            viewState.showSortMenu()
        }
    }

    fun onSortMenuItemClicked(sortType: SortType) {
        presenterScope.launch {
            interactor.sort(sortType)
        }
    }

    fun processClickOnGroup(groupId: Long) {
        presenterScope.launch {
            pathGroupIds.add(groupId)
            this@HostSelectionPresenter.selectedGroupId = groupId
            viewState.updatePathView(groupId)
            interactor.load(filteredHostId, groupId)
        }
    }

    fun searchItemsRequested(search: String) {
        presenterScope.launch {
            // Example: " Web  Prod" becomes ["web", "prod"]; the English locale keeps lowercasing
            // the same on every device, and the empty pieces left by extra spaces are dropped.
            interactor.filter(search.lowercase(Locale.ENGLISH).split(' ').filter { it.isNotEmpty() }.toTypedArray())
        }
    }

    override fun openHost(id: Long) {
        presenterScope.launch {
            viewState.addHostToChain(id)
        }
    }

    override fun openGroup(id: Long) {
        presenterScope.launch {
            // processClickOnGroup launches a coroutine of its own, so the group is recorded and
            // loaded in that inner launch.
            processClickOnGroup(id)
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        presenterScope.launch {
            viewState.initView()
            // The first load passes no group id, with the same filteredHostId that every later
            // load uses.
            interactor.load(filteredHostId, null)
        }
    }
}
