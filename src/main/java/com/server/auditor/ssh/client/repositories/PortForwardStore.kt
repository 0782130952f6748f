package com.server.auditor.ssh.client.repositories

import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** The service locator's entry for team members' pictures: the cloud API client and its dispatcher. */
class PortForwardStore(
    private val apiClient: SyncRestInterfaceProvider,
    private val dispatcher: CoroutineDispatcher
) {

    sealed class LoadResult {
        class Found(val bytes: ByteArray) : LoadResult()
        object NotFound : LoadResult()
        object Failed : LoadResult()
    }

    /** A member's picture: found with its bytes, not found (404), or failed for any other answer. */
    suspend fun loadAvatar(teamMemberId: Int): LoadResult = withContext(dispatcher) {
        val restInterface = apiClient.getAuthRestInterfaceForStoredKey() ?: return@withContext LoadResult.Failed
        try {
            val response = downloadTeamMemberAvatarCoroutine(restInterface, teamMemberId)
            when {
                response.isSuccessful -> response.body()?.bytes()?.let { LoadResult.Found(it) } ?: LoadResult.NotFound
                response.code() == 404 -> LoadResult.NotFound
                else -> LoadResult.Failed
            }
        } catch (e: java.io.IOException) {
            LoadResult.Failed
        }
    }
}
