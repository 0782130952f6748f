/*
 * Requests a team trial extension and turns each outcome into an ExtensionResult, throwing only on
 * coroutine cancellation. A 2xx response with a body becomes Success. Other responses go to
 * mapErrorResponse, which reads the JSON error body through parseDetail or parseError, and
 * exceptions map by type.
 */
package com.server.auditor.ssh.client.team.repository

import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.synchronization.api.models.teams.TeamTrialExtensionResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import java.io.IOException

/**
 * Repository for team trial extension.
 */
class TeamTrialExtensionRepository {

    /**
     * Failed carries the server's detail text, while BadRequest drops the error text.
     */
    sealed class ExtensionResult {
        data class Success(val validUntil: String, val extendedTimes: Int) : ExtensionResult()
        data class Failed(val message: String) : ExtensionResult()
        object NetworkError : ExtensionResult()
        object BadRequest : ExtensionResult()
        object Timeout : ExtensionResult()
        data class Error(val exception: Exception) : ExtensionResult()
        object Unknown : ExtensionResult()
    }

    companion object {
        private const val FIELD_DETAIL = "detail"
        private const val FIELD_ERROR = "error"
    }

    suspend fun requestTeamTrialExtension(): ExtensionResult {
        val serviceLocator = ServiceLocator.instance
        // With no auth interface for the stored key, nothing is sent and the result is Unknown.
        val sri = serviceLocator.getApiClient().getAuthRestInterfaceForStoredKey()
            ?: return ExtensionResult.Unknown

        return try {
            val response = withContext(serviceLocator.getPrimaryScope()) {
                teamTrialExtensionCall(sri)
            }

            val body = response.body()
            // A 2xx with a null body falls to mapErrorResponse, and because its code is not 400,
            // 401 or 403 it ends as Unknown.
            if (response.isSuccessful && body != null) {
                ExtensionResult.Success(
                    validUntil = body.validUntil,
                    extendedTimes = body.extendedTimes
                )
            } else {
                mapErrorResponse(response)
            }
        } catch (e: TimeoutCancellationException) {
            // This catch must come before the CancellationException one, since a timeout is a
            // subclass of it.
            ExtensionResult.Timeout
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the caller's coroutine is not reported as an error.
            throw e
        } catch (e: IOException) {
            // This also covers I/O failures while mapErrorResponse reads the error body.
            ExtensionResult.NetworkError
        } catch (e: Exception) {
            ExtensionResult.Error(e)
        }
    }

    private fun mapErrorResponse(response: Response<TeamTrialExtensionResponse>): ExtensionResult {
        return when (response.code()) {
            401, 403 -> {
                val detail = parseDetail(response.errorBody())
                if (detail != null) ExtensionResult.Failed(detail) else ExtensionResult.Unknown
            }
            // For example, 400 with {"error":"x"} gives BadRequest, while 400 with {} gives
            // Unknown.
            400 -> {
                val error = parseError(response.errorBody())
                if (error != null) ExtensionResult.BadRequest else ExtensionResult.Unknown
            }
            else -> ExtensionResult.Unknown
        }
    }

    private fun parseDetail(body: ResponseBody?): String? {
        return try {
            // A null body gives input that JSONObject cannot parse, so the result is null;
            // string() consumes the body, so it is read once.
            val json = JSONObject(body?.string() ?: "")
            if (json.has(FIELD_DETAIL)) json.getString(FIELD_DETAIL) else null
        } catch (e: JSONException) {
            null
        }
    }

    private fun parseError(body: ResponseBody?): String? {
        return try {
            // Only whether this field is present matters to mapErrorResponse.
            val json = JSONObject(body?.string() ?: "")
            if (json.has(FIELD_ERROR)) json.getString(FIELD_ERROR) else null
        } catch (e: JSONException) {
            null
        }
    }
}
