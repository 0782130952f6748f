/*
 * Declares the screen listing shared groups. The list is kept, while opening the groups, going
 * back and closing run once.
 */
package com.server.auditor.ssh.client.login.sharing.groups

import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.OneExecution

/** The screen that lists the groups just shared with the team. */
@StateStrategyType(AddToEndSingleStrategy::class)
interface GroupsSharingView : MvpView {
    /**
     * The flag tells the view whether the groups were already shared.
     */
    fun showGroups(isAlreadyShared: Boolean, sharedGroups: List<GroupContainer>)
    /**
     * Passes the ids of the groups that were shared.
     */
    @OneExecution fun showSharedGroups(sharedGroupsIds: LongArray)
    @OneExecution fun goBack()
    @OneExecution fun close()
}
