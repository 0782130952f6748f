/*
 * Declares the invitation screen shown after groups are shared. Its counter, the invited members
 * and the button are kept, while clearing the input and closing run once.
 */
package com.server.auditor.ssh.client.login.sharing.groups

import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer
import com.server.auditor.ssh.client.navigation.teamtrialviasharing.InviteMemberItem
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.OneExecution

/** The groups just shared, with invitations to the team's free seats. */
@StateStrategyType(AddToEndSingleStrategy::class)
interface ManyGroupsInvitationsView : MvpView {
    /**
     * Takes a position for setting up the toolbar.
     */
    fun initToolbar(position: Int)
    fun initView()
    fun showGroups(groupContainers: List<GroupContainer>)
    /**
     * Takes the number of seats taken and the total number of seats.
     */
    fun updateInvitesCounter(seatsSeized: Int, seatsTotal: Int)
    fun updateInvitedMembers(itemList: List<InviteMemberItem>)
    fun enableInviteButton()
    fun disableInviteButton()
    /**
     * Runs once, so a recreated screen does not clear the field again.
     */
    @OneExecution fun clearInviteInput()
    @OneExecution fun close()
}
