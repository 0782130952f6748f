/*
 * Declares the SFTP host picker's commands. The list setup and its contents are kept for a
 * recreated screen, while picks and the screens it opens run once.
 */
package com.server.auditor.ssh.client.login

import com.server.auditor.ssh.client.fragments.hostngroups.ContainerItem
import com.server.auditor.ssh.client.models.Host
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The host list of the SFTP connection picker, driven by SftpConnectionSelectionPresenter.
 */
interface SftpConnectionSelectionView : MvpView {
    @AddToEndSingle
    fun initView()

    @AddToEndSingle
    fun prepareContainersList()

    /**
     * Takes the items and the nullable current group id in one call, so they are replayed
     * together.
     */
    @AddToEndSingle
    fun showContainers(hosts: List<ContainerItem>, currentGroupId: Long?)

    /**
     * Runs once, so a recreated screen does not pick the host again.
     */
    @OneExecution
    fun selectHost(selectedHost: Host)

    /**
     * Passes the host that was long-pressed.
     */
    @OneExecution
    fun onHostLongClicked(hostConnection: Host)

    @OneExecution
    fun openAddHostScreen()

    @OneExecution
    fun openCloudScreen()

    @OneExecution
    fun openLocalScreen()

    @OneExecution
    fun closeScreen()
}
