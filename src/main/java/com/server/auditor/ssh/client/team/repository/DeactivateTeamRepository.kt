/*
 * Calls the team-trial deactivation endpoint on the stored-key auth API and maps every outcome to
 * one case of a sealed result. Non-2xx replies and 2xx replies without a bulk account map to
 * NotFound, unless a 401/403 error body carries detail. Timeouts, I/O failures and other
 * exceptions are caught and become Cancelled, NetworkError and Error.
 */
package com.server.auditor.ssh.client.team.repository

import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeactivateTeamRequestBody
import com.server.auditor.ssh.client.synchronization.api.models.user.BulkAccountResponse

import java.io.IOException

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext

import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Response

/**
 * Deactivates a team trial.
 *
 * Server error (HTTP 401/403): the body's `detail`, when present, is returned as
 * [DeactivateTeamResult.Failed].
 */
class DeactivateTeamRepository {

    sealed class DeactivateTeamResult {
        data class Success(val bulkAccount: BulkAccountResponse) : DeactivateTeamResult()
        data class Failed(val errorMessage: String) : DeactivateTeamResult()
        data class Error(val exception: Exception) : DeactivateTeamResult()
        object NetworkError : DeactivateTeamResult()
        object NotFound : DeactivateTeamResult()
        object Cancelled : DeactivateTeamResult()
    }

    /**
     * If no auth interface exists for the stored key, NotFound is returned before any request is
     * sent.
     */
    suspend fun deactivateTeamTrial(body: DeactivateTeamRequestBody): DeactivateTeamResult {
        val api = ServiceLocator.instance.apiClient.getAuthRestInterfaceForStoredKey()
            ?: return DeactivateTeamResult.NotFound

        return try {
            val response = withContext(ServiceLocator.instance.primaryScope) {
                api.postDeactivateTeamTrial(body)
            }
            val maybeBody = response.body()
            val bulkAccount = maybeBody?.bulkAccount
            // A 2xx reply with no body or no bulkAccount goes to mapError. Because its code is
            // neither 401 nor 403, it ends as NotFound.
            if (response.isSuccessful && bulkAccount != null) {
                DeactivateTeamResult.Success(bulkAccount)
            } else {
                response.mapError()
            }
        } catch (e: TimeoutCancellationException) {
            DeactivateTeamResult.Cancelled
        } catch (e: IOException) {
            DeactivateTeamResult.NetworkError
        } catch (e: Exception) {
            DeactivateTeamResult.Error(e)
        }
    }

    private fun <T> Response<T>.mapError(): DeactivateTeamResult {
        val code = code()
        return when (code) {
            // For example, 403 with {"detail":"Not allowed"} gives Failed("Not allowed"), while
            // 403 with an unparsable body gives NotFound.
            401, 403 -> {
                val detail = parseErrorDetail(errorBody())
                if (detail != null) DeactivateTeamResult.Failed(detail)
                else DeactivateTeamResult.NotFound
            }
            else -> DeactivateTeamResult.NotFound
        }
    }

    private fun parseErrorDetail(responseBody: ResponseBody?): String? {
        return try {
            // A null error body becomes an empty string, which JSONObject rejects with
            // JSONException, so null is returned.
            val jsonString = responseBody?.string() ?: ""
            val jsonObject = JSONObject(jsonString)
            if (jsonObject.has("detail")) jsonObject.getString("detail") else null
        } catch (e: JSONException) {
            null
        }
    }

    companion object
}
