package com.server.auditor.ssh.client.repositories

import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.synchronization.api.models.user.PostSurveyPayload
import kotlinx.coroutines.CancellationException

/**
 * Posts one answer of a team survey through [SendTeamSurveyCall]: the rating picked on the
 * survey's scale (surveyType), the survey's id, the kind of response and the written [feedback],
 * if any.
 */
class SendTeamSurveyApiRepository(private val feedback: String?) {

    sealed class Result {
        object Success : Result()
        object Failed : Result()
        object Cancelled : Result()
        class Error(val exception: Exception) : Result()
    }

    fun answers(surveyType: Int, surveyId: String?, responseType: String): Map<String, String> =
        listOfNotNull(
            surveyId?.let { "survey_id" to it },
            "rating" to surveyType.toString(),
            "type" to responseType,
            feedback?.let { "feedback" to it }
        ).toMap()

    /** Failed when no account key is stored or the server does not take the answer. */
    suspend fun send(surveyType: Int, surveyId: String?, responseType: String): Result {
        val api = ServiceLocator.instance.apiClient.getAuthRestInterfaceForStoredKey() ?: return Result.Failed
        return try {
            val response = SendTeamSurveyCall(api, PostSurveyPayload(answers(surveyType, surveyId, responseType)))()
            if (response.isSuccessful) Result.Success else Result.Failed
        } catch (e: CancellationException) {
            Result.Cancelled
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
