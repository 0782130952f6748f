/*
 * Fetches the account in one authenticated request. Without an authenticated interface it answers
 * NotAuthorized at once; otherwise it runs the call on the given dispatcher and wraps the body,
 * the failing status code or the IOException.
 */
package com.server.auditor.ssh.client.app.remote

import com.google.gson.Gson
import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.synchronization.api.models.user.BulkAccountResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.IOException

/** The signed-in account with its plan, as the cloud API's profile endpoint answers. */
class UserProfileApiRepository(
    private val apiClient: SyncRestInterfaceProvider,
    private val dispatcher: CoroutineDispatcher,
    @Suppress("unused") private val gson: Gson
) {
    sealed class UserProfileResult {
        data class Success(val bulkAccountResponse: BulkAccountResponse) : UserProfileResult()
        data class Error(val code: Int) : UserProfileResult()
        data class NetworkError(val exception: IOException) : UserProfileResult()
        object NotAuthorized : UserProfileResult()
    }

    suspend fun requestBulkAccount(): UserProfileResult {
        val api = apiClient.getAuthRestInterfaceForStoredKey() ?: return UserProfileResult.NotAuthorized
        return try {
            // Only the network call moves to the dispatcher; the result is built back on the
            // caller's context.
            val response = withContext(dispatcher) { api.requestBulkAccount() }
            val body = response.body()
            // A successful status with no body still counts as Error, carrying that status, for
            // example Error(204).
            if (response.isSuccessful && body != null) UserProfileResult.Success(body)
            else UserProfileResult.Error(response.code())
        } catch (e: IOException) {
            UserProfileResult.NetworkError(e)
        }
    }
}
