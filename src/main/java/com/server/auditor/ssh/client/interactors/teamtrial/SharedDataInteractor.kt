/*
 * Calls the repository once and maps each SharedDataResult case to one callback. Only Success goes
 * through the two adapters, turning groups into GroupContainers and hosts into HostDBModels before
 * they are reported together.
 */
package com.server.auditor.ssh.client.interactors.teamtrial

import com.google.gson.Gson
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.decryption.LocalSharedGroupDecryptionAdapter
import com.server.auditor.ssh.client.decryption.LocalSharedHostDecryptionAdapter
import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer
import com.server.auditor.ssh.client.team.repository.SharedDataRepository
import com.server.auditor.ssh.client.team.repository.SharedDataRepository.SharedDataResult

/**
 * Fetches the team's shared groups and hosts from the server, opens them with the team key and
 * reports them, or the reason they could not be had, to the callback.
 */
class SharedDataInteractor(
    private val repository: SharedDataRepository,
    private val hostAdapter: LocalSharedHostDecryptionAdapter,
    private val groupAdapter: LocalSharedGroupDecryptionAdapter,
    @Suppress("UNUSED_PARAMETER") gson: Gson,
    private val callback: Callback
) {

    suspend fun fetchSharedData() {
        when (val result = repository.fetchSharedData()) {
            is SharedDataResult.Success -> callback.onFetchSharedDataSuccess(
                groupAdapter.toGroupContainers(result.data.groups),
                hostAdapter.toHostModels(result.data.hosts)
            )
            is SharedDataResult.ErrorMessage -> callback.onFetchSharedDataFailed(result.errorMessage)
            // AccessDenied has no message of its own, so the fixed text Access denied is passed as
            // the failure message.
            SharedDataResult.AccessDenied -> callback.onFetchSharedDataFailed("Access denied")
            // A cancelled fetch is reported as a timeout.
            SharedDataResult.Cancelled -> callback.onFetchSharedDataTimeoutError()
            is SharedDataResult.Error -> callback.onFetchSharedDataNetworkError()
            // NotFound is reported as an unknown error, while Error, whatever it carries, is
            // reported as a network error without its contents.
            SharedDataResult.NotFound -> callback.onFetchSharedDataUnknownError()
        }
    }

    interface Callback {
        /**
         * Groups and hosts always arrive together in this one call, never separately.
         */
        fun onFetchSharedDataSuccess(groups: List<GroupContainer>, hosts: List<HostDBModel>)
        fun onFetchSharedDataFailed(errorMessage: String)
        fun onFetchSharedDataTimeoutError()
        fun onFetchSharedDataNetworkError()
        fun onFetchSharedDataUnknownError()
    }
}
