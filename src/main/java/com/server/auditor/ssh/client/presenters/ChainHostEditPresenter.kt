package com.server.auditor.ssh.client.presenters

import android.text.SpannableStringBuilder
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.icons.OsIconProvider.HostOsModelType
import com.server.auditor.ssh.client.login.ChainHostEditorView
import com.server.auditor.ssh.client.models.ChainingHost
import com.server.auditor.ssh.client.models.Host
import moxy.MvpPresenter

/**
 * The chain editor: the jump hosts, first hop first, that a host or group ("host" or "group" as
 * chainingType) connects through. Saving hands the chain back to the editor that opened it.
 */
class ChainHostEditPresenter(
    private val finalHostName: String?,
    chainingHost: ChainingHost?,
    private val chainingType: String?,
    private val hostId: Long
) : MvpPresenter<ChainHostEditorView>() {

    private val sshConfigId = chainingHost?.sshConfigId
    private val hosts = ArrayList<Host>(chainingHost?.hostList.orEmpty())

    override fun onFirstViewAttach() {
        viewState.initView()
        viewState.updateFinalHostName(finalHostName.orEmpty())
        val editedHost = if (chainingType == "host" && hostId > 0) App.getInstance().hostDBRepository.getHost(hostId) else null
        viewState.updateFinalHostIcon(editedHost?.osModelType ?: HostOsModelType.none)
        showChain()
    }

    private fun showChain() {
        viewState.updateChainHostsList(ArrayList(hosts))
        viewState.updateTitle(SpannableStringBuilder(ChainingHost(sshConfigId, hosts).header))
    }

    /** Offers the hosts that are neither in the chain already nor the host being edited. */
    fun onAddHostClick() {
        val taken = hosts.map { it.id } + if (chainingType == "host") listOf(hostId) else emptyList()
        viewState.openHostSelectionScreen(taken.toLongArray())
    }

    fun onHostIdSelected(selectedHostId: Long?) {
        val host = selectedHostId?.let { App.getInstance().hostDBRepository.getHost(it) } ?: return
        hosts.add(host)
        showChain()
    }

    /** A host removed in the list leaves the chain the list now shows. */
    fun onChainingHostChanged(chainingHost: ChainingHost) {
        hosts.clear()
        hosts.addAll(chainingHost.hostList)
        viewState.updateTitle(SpannableStringBuilder(ChainingHost(sshConfigId, hosts).header))
    }

    fun onClearChainClick() {
        hosts.clear()
        viewState.clearChainList()
        viewState.updateTitle(SpannableStringBuilder(""))
    }

    fun onSaveClick() {
        viewState.saveChainHost(ChainingHost(sshConfigId, ArrayList(hosts)))
    }

    fun onBackClick() {
        viewState.navigateUp()
    }
}
