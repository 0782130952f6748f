/*
 * Loads pending team invitations and turns every outcome except cancellation into a sealed result
 * instead of throwing. getPendingInvites first gets an authenticated interface for the stored key
 * and runs the request on the injected network dispatcher. A successful response with a body
 * becomes success, any other response becomes Failed with the error body text, an IOException
 * becomes the idle state, and any other exception becomes Error.
 */
package com.server.auditor.ssh.client.team.repository

import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.synchronization.api.models.teams.ListPendingInvitesResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.Response
import java.io.IOException

class ListPendingInvitesRepository(
    private val restApiClientFactory: SyncRestInterfaceProvider,
    private val networkDispatcher: CoroutineDispatcher
) {

    sealed class ListPendingInvitesResult {
        data class ListPendingInvitesSuccess(val inviteResponse: ListPendingInvitesResponse) :
            ListPendingInvitesResult()

        data class Failed(
            private val error: String
        ) : ListPendingInvitesResult()

        data class Error(
            private val exception: Exception
        ) : ListPendingInvitesResult()

        object ListPendingInvitesIdle : ListPendingInvitesResult()
    }

    suspend fun getPendingInvites(
    ): ListPendingInvitesResult {
        // Without an interface for the stored key, no request is made and the result is Failed.
        val sri = restApiClientFactory.getAuthRestInterfaceForStoredKey()
            ?: return ListPendingInvitesResult.Failed("")

        return try {
            val response: Response<ListPendingInvitesResponse>
            = withContext(networkDispatcher)
            {
                sri.listPendingTeamInvitations(100, 0)
            }

            val inviteResponse = response.body()

            // A success status with a null body still counts as Failed, because the success case
            // needs a parsed body.
            if (response.isSuccessful && inviteResponse != null) {
                ListPendingInvitesResult.ListPendingInvitesSuccess(inviteResponse)
            } else {
                // Reads the error body as text, and falls back to the empty literal when there is
                // no error body.
                val errorString: String = response.errorBody()?.string() ?: ""
                ListPendingInvitesResult.Failed(errorString)
            }
        } catch (e: IOException) {
            // Network I/O failures map to the idle state rather than Error, so callers get no
            // failure case for them.
            ListPendingInvitesResult.ListPendingInvitesIdle
        } catch (e: CancellationException) {
            // This branch must stay before the generic Exception branch, so that coroutine
            // cancellation propagates instead of being wrapped as Error.
            throw e
        } catch (e: Exception) {
            ListPendingInvitesResult.Error(e)
        }
    }

    companion object
}
