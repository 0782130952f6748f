/*
 * Fetches the team's invitation link as the signed-in account on the given dispatcher and sorts
 * the answer into a LinkResult. A missing stored key gives UnknownError without a request, and an
 * IOException gives NetworkError.
 */
package com.server.auditor.ssh.client.team.repository

import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * Asks the account API for the team's invitation link.
 */
class InvitationLinkSource(
    private val apiClient: SyncRestInterfaceProvider = ServiceLocator.instance.apiClient,
    private val dispatcher: CoroutineDispatcher = ServiceLocator.instance.primaryScope
) {
    sealed class LinkResult {
        data class Success(val url: String) : LinkResult()
        data class Failed(val message: String) : LinkResult()
        data class Throttled(val seconds: Int) : LinkResult()
        object NetworkError : LinkResult()
        object UnknownError : LinkResult()
    }

    suspend fun obtainLink(): LinkResult = withContext(dispatcher) {
        val sri = apiClient.getAuthRestInterfaceForStoredKey() ?: return@withContext LinkResult.UnknownError
        try {
            val response = obtainTeamInvitationLink(sri)
            val body = response.body()
            when {
                // A 2xx answer without a body falls through to UnknownError, because 2xx is
                // outside 400..499.
                response.isSuccessful && body != null -> LinkResult.Success(body.link)
                // This must stay above the 4xx branch, because 429 falls in 400..499. Retry-After
                // "30" gives Throttled(30), and a missing or non-numeric header gives 0.
                response.code() == 429 -> LinkResult.Throttled(response.headers()["Retry-After"]?.toIntOrNull() ?: 0)
                response.code() in 400..499 -> LinkResult.Failed(response.errorBody()?.string().orEmpty())
                else -> LinkResult.UnknownError
            }
        } catch (e: IOException) {
            LinkResult.NetworkError
        }
    }
}
