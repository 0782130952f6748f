/*
 * Presenter for a multi-select group picker. Group searches run through SearchGroupsInteractor on
 * the IO dispatcher, and the results come back through the Callback interface. The presenter
 * records each group's checked state by id. Each click toggles one flag and re-checks whether the
 * share button should be enabled. Done returns the ids whose flag is true.
 */
package com.server.auditor.ssh.client.presenters.sharing

import android.util.LongSparseArray
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer
import com.server.auditor.ssh.client.interactors.groups.SearchGroupsInteractor
import com.server.auditor.ssh.client.interactors.groups.SearchGroupsInteractor.Callback
import com.server.auditor.ssh.client.login.sharing.grouppicker.MultipleGroupPickerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class MultipleGroupPickerPresenter : MvpPresenter<MultipleGroupPickerView>(), Callback {

    private val groupSearcher: SearchGroupsInteractor
    /**
     * Maps group id to checked flag. Unchecking stores false instead of removing the key, so
     * readers must test the value, not just whether the key is present.
     */
    private val checkedGroups = LongSparseArray<Boolean>()

    private fun collectCheckedIds(): LongArray {
        val checkedIds = ArrayList<Long>()
        for (i in 0 until checkedGroups.size()) {
            val key = checkedGroups.keyAt(i)
            if (checkedGroups[key]) {
                checkedIds.add(key)
            }
        }
        return checkedIds.toLongArray()
    }

    private fun updateShareButtonState() {
        presenterScope.launch {
            if (collectCheckedIds().isEmpty()) {
                viewState.disableShareButton()
            } else {
                viewState.enableShareButton()
            }
        }
    }

    override fun onFirstViewAttach() {
        viewState.showCheckedGroups(checkedGroups)
        // An empty query starts the first search, whose results arrive in onGroupsFound.
        onUpdateSearchQuery("")
    }

    fun onCancelClicked() {
        viewState.close()
    }

    fun onDoneClicked() {
        viewState.returnCheckedIds(collectCheckedIds())
    }

    fun onGroupClicked(groupId: Long) {
        // A group that was never clicked defaults to false, so the first click stores true and a
        // second click stores false.
        val currentValue = checkedGroups[groupId, false]
        checkedGroups.put(groupId, !currentValue)
        updateShareButtonState()
    }

    fun onUpdateSearchQuery(query: String) {
        presenterScope.launch {
            groupSearcher.startSearchGroups(query)
        }
    }

    override fun onGroupsFound(resultList: List<GroupContainer>) {
        viewState.showGroups(resultList)
        updateShareButtonState()
    }

    /**
     * The presenter passes itself as the callback, so search results reach onGroupsFound.
     */
    init {
        groupSearcher = SearchGroupsInteractor(
            App.getInstance().groupDBRepository,
            Dispatchers.IO,
            this
        )
    }
}
