/*
 * Commands for the wizard's host picker, which browses groups. The list and path view calls are
 * replayed to a reattached view; returning the chosen host id and going back run once only.
 */
package com.server.auditor.ssh.client.views.portforwardingwizard

import com.server.auditor.ssh.client.fragments.hostngroups.ContainerItem
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface PortForwardingHostSelectorView : MvpView {
    fun initView()
    fun initPathManager()
    fun initHostsList(containersList: List<ContainerItem>)
    fun updatePathView(groupId: Long)
    @OneExecution
    fun setResultAndNavigateUp(hostId: Long)
    @OneExecution
    fun showPreviousScreen()
}
