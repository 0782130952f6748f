package com.server.auditor.ssh.client.interactors

import com.google.gson.Gson
import com.server.auditor.ssh.client.app.KeyValueRepository
import com.server.auditor.ssh.client.repositories.CentrifugeTokenCache
import com.server.auditor.ssh.client.repositories.SyncState
import com.server.auditor.ssh.client.repositories.SyncWorker
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper
import com.server.auditor.ssh.client.team.repository.TeamMembersOnlineCacheRepository
import kotlinx.coroutines.ExecutorCoroutineDispatcher

/** The realtime channel of the account, with what it needs to follow the sync and team presence. */
class CentrifugeClientInteractor(
    private val teamMembersOnlineCache: TeamMembersOnlineCacheRepository,
    private val tokenCache: CentrifugeTokenCache,
    private val syncState: SyncState,
    private val syncWorker: SyncWorker,
    private val keyValueRepository: KeyValueRepository,
    private val gson: Gson,
    private val syncServiceHelper: SyncServiceHelper,
    private val dispatcher: ExecutorCoroutineDispatcher
) {
    /** Leaves the channel: its token is dropped, so a later connection asks for a new one. */
    fun disconnect() {
        tokenCache.invalidateTokenCacheBlocking()
    }
}
