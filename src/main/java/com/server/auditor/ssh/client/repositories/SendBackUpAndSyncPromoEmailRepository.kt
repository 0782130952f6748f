/*
 * Requests the backup-and-sync promo email through the stored-key authenticated API and turns each
 * outcome into a SendResult. A successful response gives Success. Other responses go to
 * mapErrorResponse, which chooses a result by HTTP status and reads the JSON error body. Thrown
 * exceptions are mapped by type, except plain cancellation, which is rethrown.
 */
package com.server.auditor.ssh.client.repositories

import com.server.auditor.ssh.client.app.ServiceLocator
import java.io.IOException
import java.net.HttpURLConnection
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.TimeoutCancellationException
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

class SendBackUpAndSyncPromoEmailRepository {
    sealed class SendResult {
        object Success : SendResult()
        data class Failed(val message: String) : SendResult()
        data class ThrottlingError(val seconds: Int) : SendResult()
        data class Error(val exception: Exception) : SendResult()
        object NetworkError : SendResult()
        object Cancelled : SendResult()
        object Unknown : SendResult()
    }

    suspend fun sendBackUpAndSyncPromoEmail(): SendResult {
        // Without an authenticated interface, no request is made and the caller gets Unknown.
        val secureSyncRestInterface = ServiceLocator.instance.apiClient.authRestInterfaceForStoredKey
            ?: return SendResult.Unknown

        return try {
            val result = withContext(ServiceLocator.instance.ioScope) {
                secureSyncRestInterface.sendBackUpAndSyncPromoEmail()
            }
            if (result.isSuccessful) {
                SendResult.Success
            } else {
                mapErrorResponse(result)
            }
        } catch (e: TimeoutCancellationException) {
            SendResult.Cancelled
        } catch (e: CancellationException) {
            throw e
        } catch (e: IOException) {
            SendResult.NetworkError
        } catch (e: Exception) {
            SendResult.Error(e)
        }
    }

    /**
     * Example: a 429 with Retry-After "30" gives ThrottlingError(30). A non-numeric header gives
     * ThrottlingError(-1), and a missing or empty one gives Unknown. A 400 without a readable
     * "error" string also gives Unknown.
     */
    internal fun mapErrorResponse(response: Response<Void>): SendResult {
        return when (response.code()) {
            HttpURLConnection.HTTP_BAD_REQUEST -> {
                parseError(response.errorBody())?.let { SendResult.Failed(it) } ?: SendResult.Unknown
            }
            HttpURLConnection.HTTP_UNAUTHORIZED -> {
                parseDetail(response.errorBody())?.let { SendResult.Failed(it) } ?: SendResult.Unknown
            }
            HTTP_TOO_MY_REQUESTS -> {
                val retryAfterHeader = response.headers()[HEADER_RETRY_AFTER]
                if (retryAfterHeader.isNullOrEmpty()) {
                    SendResult.Unknown
                } else {
                    SendResult.ThrottlingError(retryAfterHeader.toIntOrNull() ?: -1)
                }
            }
            else -> {
                SendResult.Unknown
            }
        }
    }

    private fun parseError(body: ResponseBody?): String? {
        return try {
            // A null body becomes an empty string, which JSONObject rejects with JSONException, so
            // the result is null. Reading the body consumes it.
            JSONObject(body?.string() ?: "")
            .let { if (it.has("error")) it.getString("error") else null }
        } catch (e: JSONException) {
            null
        }
    }

    private fun parseDetail(body: ResponseBody?): String? {
        return try {
            // This works the same as parseError but reads the "detail" field used for 401
            // responses.
            JSONObject(body?.string() ?: "")
            .let { if (it.has("detail")) it.getString("detail") else null }
        } catch (e: JSONException) {
            null
        }
    }

    companion object {
        private const val HTTP_TOO_MY_REQUESTS = 429
        private const val HEADER_RETRY_AFTER: String = "Retry-After"
    }
}
