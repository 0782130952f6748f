/*
 * Declares the commands of the group picker. The checked set, the groups and the share button are
 * kept, while returning the picked ids and closing run once.
 */
package com.server.auditor.ssh.client.login.sharing.grouppicker

import android.util.LongSparseArray
import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.OneExecution

/** The root groups to pick for sharing, found by a search of their titles. */
@StateStrategyType(AddToEndSingleStrategy::class)
interface MultipleGroupPickerView : MvpView {
    /**
     * Maps each group id to whether that group is checked.
     */
    fun showCheckedGroups(checkedGroups: LongSparseArray<Boolean>)
    fun showGroups(groups: List<GroupContainer>)
    /**
     * Enable and disable are separate kept commands, and the latest one is replayed last.
     */
    fun enableShareButton()
    fun disableShareButton()
    /**
     * Runs once, so a recreated screen does not return the ids again.
     */
    @OneExecution fun returnCheckedIds(ids: LongArray)
    @OneExecution fun close()
}
