/*
 * Declares the host picker's commands. The list, path and action bar mode are kept for a recreated
 * screen, while sorting, picking and finishing run once.
 */
package com.server.auditor.ssh.client.login

import com.server.auditor.ssh.client.fragments.hostngroups.ContainerItem
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The host picker that adds a host to a jump-host chain, driven by HostSelectionPresenter.
 */
interface HostSelectionView : MvpView {
    @AddToEndSingle
    fun initView()

    /**
     * Each call replaces the list kept before, so only the latest list is replayed.
     */
    @AddToEndSingle
    fun updateHostList(hostList: List<ContainerItem>)

    @AddToEndSingle
    fun updatePathView(currentGroup: Long?)

    @AddToEndSingle
    fun showSearchUIForActionBar()

    @AddToEndSingle
    fun showUsualUIForActionBar()

    @OneExecution
    fun showSortMenu()

    /**
     * Runs once, so a recreated screen does not add the same host to the chain twice.
     */
    @OneExecution
    fun addHostToChain(hostId: Long)

    @OneExecution
    fun finishFlow()
}
