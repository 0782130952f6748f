/*
 * Calls the server to migrate the stored account to new crypto and turns every outcome into one
 * SrpMigrationResult. migrateToNewCrypto runs the request on the network dispatcher and then sorts
 * the response into one of these cases: success, throttling via Retry-After, status codes with a
 * registered handler, any other code, or a thrown exception. The handlers live in errorHandlers,
 * which is built once per instance, and BadRequest parsing uses the injected Gson.
 */
package com.server.auditor.ssh.client.app.remote

import android.util.SparseArray

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.synchronization.api.models.srp.SrpMigrationBadRequest
import com.server.auditor.ssh.client.synchronization.api.models.srp.SrpMigrationOldPasswordRequest

import java.io.IOException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class MigrateToNewCryptoWithPasswordRepo(
    private val restApiClientFactory: SyncRestInterfaceProvider,
    private val networkDispatcher: CoroutineDispatcher,
    private val jsonConverter: Gson
) {

    /**
     * Keys are HTTP status codes. Each handler takes the raw error body so that all of them share
     * one function type, even the ones that ignore it.
     */
    private val errorHandlers = SparseArray<(String) -> SrpMigrationResult>().apply {
        put(400, ::handleBadRequest)
        put(401, ::handleUnauthenticated)
        put(403, ::handleForbidden)
    }

    /**
     * A body that is not valid JSON becomes an ExceptionError wrapping the parse failure instead
     * of escaping to the caller.
     */
    private fun handleBadRequest(errorBody: String): SrpMigrationResult {
        return try {
            SrpMigrationResult.BadRequest(
                jsonConverter.fromJson(errorBody, SrpMigrationBadRequest::class.java)
            )
        } catch (e: JsonSyntaxException) {
            SrpMigrationResult.ExceptionError(e)
        }
    }

    private fun handleForbidden(errorBody: String): SrpMigrationResult = SrpMigrationResult.Forbidden

    private fun handleUnauthenticated(errorBody: String): SrpMigrationResult = SrpMigrationResult.Unauthenticated

    suspend fun migrateToNewCrypto(request: SrpMigrationOldPasswordRequest): SrpMigrationResult {
        return withContext(networkDispatcher) {
            // Without an interface for the stored key, no request is made and the caller gets
            // UnexpectedError.
            val authRestInterface = restApiClientFactory.getAuthRestInterfaceForStoredKey()
                ?: return@withContext SrpMigrationResult.UnexpectedError("Cannot initialize request")

            try {
                authRestInterface.migrateToNewCrypto(request).let {
                    val responseCode = it.code()

                    if (it.isSuccessful) {
                        SrpMigrationResult.Success
                    } else {
                        if (responseCode == 429) {
                            val retryAfter: String? = it.headers().get("Retry-After")
                            if (!retryAfter.isNullOrEmpty()) {
                                // A header of "30" gives ThrottlingError(30), and a non-numeric
                                // value gives ThrottlingError(0). A missing or empty header falls
                                // through to UnexpectedError.
                                SrpMigrationResult.ThrottlingError((retryAfter.toIntOrNull() ?: 0))
                            } else SrpMigrationResult.UnexpectedError("Unexpected error code: $responseCode")
                        } else {
                            // The body is read once here and passed to whichever handler matches.
                            // A 429 response never reaches this read.
                            val errorBody = it.errorBody()?.string().orEmpty()
                            if (errorHandlers.indexOfKey(responseCode) >= 0) {
                                errorHandlers[responseCode]?.invoke(errorBody)
                                    ?: SrpMigrationResult.UnexpectedError("Cannot initialize request")
                            } else {
                                SrpMigrationResult.UnexpectedError("Unexpected error code: ${it.code()}")
                            }
                        }
                    }
                }
            } catch (e: IOException) {
                // Transport failures end up here because the IOException catch comes before the
                // general one. If it were placed after, they would become ExceptionError.
                SrpMigrationResult.NetworkError
            } catch (e: Exception) {
                SrpMigrationResult.ExceptionError(e)
            }
        }
    }

    /**
     * ThrottlingError.seconds is the wait the server asked for, or 0 when the header can't be
     * read. ExceptionError and UnexpectedError keep their cause private, so callers can match on
     * the type but can't read the detail.
     */
    sealed class SrpMigrationResult {
        object Success : SrpMigrationResult()
        object Unauthenticated : SrpMigrationResult()
        object Forbidden : SrpMigrationResult()
        data class ThrottlingError(val seconds: Int) : SrpMigrationResult()
        data class BadRequest(val reason: SrpMigrationBadRequest) : SrpMigrationResult()
        class ExceptionError(private val t: Throwable) : SrpMigrationResult()
        object NetworkError : SrpMigrationResult()
        class UnexpectedError(private val details: String) : SrpMigrationResult()
    }

    companion object
}
