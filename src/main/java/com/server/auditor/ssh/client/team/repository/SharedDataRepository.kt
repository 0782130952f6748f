/*
 * Asks the sync API for the signed-in user's shared data and turns every HTTP outcome into one
 * SharedDataResult value, so callers branch on a sealed type instead of on status codes and
 * exceptions. The request runs in withContext on the service locator's primary scope. Status codes
 * are checked in order: success with a body, then 401 or 403, then 404, and any other code becomes
 * a message.
 */
package com.server.auditor.ssh.client.team.repository

import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.synchronization.api.models.bulk.BulkModelFullData
import java.io.IOException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext

/**
 * Fetches the team's shared data (groups, hosts and what they use) from the sync API.
 */
class SharedDataRepository {

    /**
     * The outcomes a caller must handle. Success is produced only when the response also carries a
     * non-null body.
     */
    sealed class SharedDataResult {
        data class Success(val data: BulkModelFullData) : SharedDataResult()
        data class ErrorMessage(val errorMessage: String) : SharedDataResult()
        data class Error(val exception: Exception) : SharedDataResult()
        object Cancelled : SharedDataResult()
        object AccessDenied : SharedDataResult()
        object NotFound : SharedDataResult()
    }

    /**
     * Returns NotFound without sending a request when no signed-in API is available.
     */
    suspend fun fetchSharedData(): SharedDataResult {
        val api = ServiceLocator.instance.apiClient.getAuthRestInterfaceForStoredKey()
            ?: return SharedDataResult.NotFound
        return try {
            val response = withContext(ServiceLocator.instance.primaryScope) {
                api.requestUserSharedDataForDeactivate()
            }
            val body = response.body()
            when {
                // A successful response with no body falls through to the else branch, because its
                // 2xx code matches none of 401, 403 or 404. For example, 204 ends as
                // ErrorMessage("Error code 204").
                response.isSuccessful && body != null -> SharedDataResult.Success(body)
                response.code() == 401 || response.code() == 403 -> SharedDataResult.AccessDenied
                response.code() == 404 -> SharedDataResult.NotFound
                else -> SharedDataResult.ErrorMessage("Error code ${response.code()}")
            }
        } catch (e: TimeoutCancellationException) {
            // A timeout becomes Cancelled instead of propagating.
            SharedDataResult.Cancelled
        } catch (e: IOException) {
            // Network failures become Error carrying the exception. Exception types caught by
            // neither clause propagate to the caller.
            SharedDataResult.Error(e)
        }
    }
}
