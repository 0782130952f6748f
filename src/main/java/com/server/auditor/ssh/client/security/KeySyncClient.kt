/*
 * Sends authenticated requests to the sync REST API for key sets, encryption keys, team member
 * public keys and account data. apiKey must be assigned before any request, since each call builds
 * the REST interface from it. The ApiResult methods return either a success with the status code
 * and a possibly null body, or an error carrying only the code. The team member and bulk account
 * methods instead throw on a non-success code and substitute an empty object when the body is
 * missing.
 */
package com.server.auditor.ssh.client.security

import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import com.server.auditor.ssh.client.synchronization.api.models.user.BulkAccountResponse
import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedEncryptionKey
import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedPersonalKeySet
import com.server.auditor.ssh.client.synchronization.retrofit.NewEncryptedEncryptionKey
import com.server.auditor.ssh.client.synchronization.retrofit.PagingMeta
import com.server.auditor.ssh.client.synchronization.retrofit.RetrofitHelper
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface
import com.server.auditor.ssh.client.synchronization.retrofit.TeamMemberPublicKeyCollection
import retrofit2.Call

class KeySyncClient {
    /**
     * Reading this before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var apiKey: ApiKey

    private fun getSyncRestInterface(): SyncRestInterface {
        return RetrofitHelper.getAuthSyncRestInterface(apiKey)
    }

    /**
     * execute blocks the calling thread, so on Android these methods cannot run on the main
     * thread. I/O failures propagate as exceptions instead of becoming ApiError.
     */
    private fun <T> toApiResult(call: Call<T>): ApiResult<T> {
        val response = call.execute()
        // A successful response may still have no body, for example a 204, so ApiSuccess can carry
        // null.
        return if (response.isSuccessful) ApiSuccess(response.code(), response.body())
        else ApiError(response.code())
    }

    fun uploadPersonalKeySet(personalKeySet: EncryptedPersonalKeySet) : ApiResult<EncryptedPersonalKeySet> {
        return toApiResult(getSyncRestInterface().postMyEncryptedKeySet(personalKeySet))
    }

    fun uploadTeamEncryptionKey(teamEncryptionKey: NewEncryptedEncryptionKey) : ApiResult<EncryptedEncryptionKey> {
        return toApiResult(getSyncRestInterface().postNewEncryptedEncryptionKey(teamEncryptionKey))
    }

    fun requestPersonalKeySet(): ApiResult<EncryptedPersonalKeySet> {
        return toApiResult(getSyncRestInterface().requestMyEncryptedKeySet())
    }

    fun requestEncryptedEncryptionKey(): ApiResult<EncryptedEncryptionKey> {
        return toApiResult(getSyncRestInterface().requestMyEncryptedEncryptionKey())
    }

    fun requestTeamMemberPublicKeys(): TeamMemberPublicKeyCollection {
        val response = getSyncRestInterface().requestTeamMemberPublicKeyCollection().execute()

        if (response.isSuccessful) {
            // A missing body becomes an empty list with default paging, so callers never see null.
            return response.body() ?: TeamMemberPublicKeyCollection(emptyList(), PagingMeta())
        } else {
            throw IllegalStateException("Request team members response code is ${response.code()}")
        }
    }

    /**
     * As a suspend Retrofit method, requestBulkAccount returns the Response directly, with no Call
     * to execute.
     */
    suspend fun requestBulkAccount(): BulkAccountResponse {
        val response = getSyncRestInterface().requestBulkAccount()
        return if(response.isSuccessful) {
            response.body() ?: BulkAccountResponse(null, null, null, null, null, null)
        } else {
            // A 401 gets its own exception type, so callers can tell an unauthorized response from
            // other failures.
            if(response.code() == 401) {
                throw UnauthorizedResponseException("The user profile endpoint returned unauthorized error response.")
            } else {
                throw IllegalStateException("The user profile endpoint returned with the code ${response.code()}")
            }
        }
    }
}
