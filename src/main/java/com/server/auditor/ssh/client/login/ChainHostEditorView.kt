/*
 * Commands for the chain editor. The host list, title, final host name and icon are replayed to a
 * recreated view; the other commands run once.
 */
package com.server.auditor.ssh.client.login

import android.text.SpannableStringBuilder
import com.server.auditor.ssh.client.icons.OsIconProvider.HostOsModelType
import com.server.auditor.ssh.client.models.ChainingHost
import com.server.auditor.ssh.client.models.Host
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The chain editor, driven by ChainHostEditPresenter.
 */
interface ChainHostEditorView : MvpView {
    @AddToEndSingle
    fun initView()

    @AddToEndSingle
    fun updateChainHostsList(hosts: ArrayList<Host>?)

    @AddToEndSingle
    fun updateTitle(title: SpannableStringBuilder)

    @AddToEndSingle
    fun updateFinalHostName(finalHostName: String)

    @AddToEndSingle
    fun updateFinalHostIcon(osModelType: HostOsModelType)

    /**
     * Runs once and is not replayed, while the last updateChainHostsList is, so a recreated view
     * shows that list again even after a clear.
     */
    @OneExecution
    fun clearChainList()

    @OneExecution
    fun openHostSelectionScreen(filteredHostId: LongArray)

    @OneExecution
    fun saveChainHost(host: ChainingHost?)

    @OneExecution
    fun navigateUp()
}
