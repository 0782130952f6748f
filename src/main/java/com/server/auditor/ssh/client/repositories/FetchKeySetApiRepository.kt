/*
 * Turns one call to the key-set endpoint into a Result: a successful response with a body gives
 * Success, any other response gives Error, and an I/O failure gives NetworkError.
 */
package com.server.auditor.ssh.client.repositories

import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedPersonalKeySet
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface
import java.io.IOException

/** The account's encrypted personal key set, as the server keeps it. */
class FetchKeySetApiRepository(private val syncRestInterface: SyncRestInterface) {

    sealed class Result {
        class Success(val value: EncryptedPersonalKeySet) : Result()
        object Error : Result()
        object NetworkError : Result()
    }

    /**
     * Only IOException is caught; other exceptions reach the caller.
     */
    suspend fun fetchKeySet(): Result = try {
        val response = fetchKeySetCoroutine(syncRestInterface)
        val body = response.body()
        if (response.isSuccessful && body != null) Result.Success(body) else Result.Error
    } catch (e: IOException) {
        Result.NetworkError
    }
}
