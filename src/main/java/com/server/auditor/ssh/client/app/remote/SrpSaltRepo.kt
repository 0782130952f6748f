/*
 * Fetches the SRP salt through an auth REST interface and converts every normal or exceptional
 * outcome into an SrpSaltResult. requestSrpSalt runs the request on the network dispatcher. It
 * then either decodes a successful body in toResult or parses the error body in
 * parseErrorResponse, and maps caught exceptions to result types. requestSrpSaltBlocking offers
 * the same path to callers outside coroutines.
 */
package com.server.auditor.ssh.client.app.remote

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.synchronization.api.models.srp.SrpSaltBadRequestError
import com.server.auditor.ssh.client.synchronization.api.models.srp.SrpSaltResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import retrofit2.Response
import java.io.IOException

class SrpSaltRepo(
    private val restApiClientFactory: SyncRestInterfaceProvider,
    private val networkDispatcher: CoroutineDispatcher,
    private val jsonConverter: Gson
) {

    private fun parseErrorResponse(
        response: Response<SrpSaltResponse>
    ): SrpSaltResult.Error {
        // The error body is read as text and mapped onto SrpSaltBadRequestError, keeping only
        // detail; a Gson parse failure here propagates to requestSrpSalt's catch blocks.
        return jsonConverter.fromJson(
            response.errorBody()?.string() ?: "",
            SrpSaltBadRequestError::class.java
        ).let { errorResponse ->
            SrpSaltResult.Error(details = errorResponse.detail)
        }
    }

    private fun toResult(response: SrpSaltResponse): SrpSaltResult {
        // Base64.decode throws IllegalArgumentException on malformed input, which requestSrpSalt
        // catches and reports as ThrowableError.
        val salt = Base64.decode(response.salt, Base64.DEFAULT)
        return SrpSaltResult.Success(
            salt = salt,
            identifier = response.identifier
        )
    }

    suspend fun requestSrpSalt(): SrpSaltResult {
        // If the provider returns null, no request is made and the trailing elvis yields
        // Error("Cannot initialize request").
        return restApiClientFactory.getAuthRestInterfaceForStoredKey()?.let { apiService ->

            return@let try {
                val response = withContext(networkDispatcher) { apiService.requestSrpSalt() }
                return@let when (response.isSuccessful) {
                    // A successful status with a null body is still reported as an Error.
                    true -> response.body()?.let { toResult(it) }
                        ?: SrpSaltResult.Error("Unexpected response")
                    false -> parseErrorResponse(response)
                }
            } catch (e: JsonParseException) {
                SrpSaltResult.ThrowableError(e)
            } catch (e: IOException) {
                SrpSaltResult.IoError(e)
            } catch (e: Exception) {
                SrpSaltResult.ThrowableError(e)
            }
        } ?: SrpSaltResult.Error("Cannot initialize request")
    }

    fun requestSrpSaltBlocking(): SrpSaltResult {
        // Blocks the calling thread until requestSrpSalt completes.
        return runBlocking { requestSrpSalt() }
    }

    sealed class SrpSaltResult {
        class Success(val salt: ByteArray, val identifier: String) : SrpSaltResult()
        class Error(val details: String) : SrpSaltResult()
        class ThrowableError(val throwable: Throwable) : SrpSaltResult()
        class IoError(val ioException: IOException) : SrpSaltResult()
    }
}
