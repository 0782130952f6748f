/*
 * Sends a team survey response and reports its outcome in one of two ways. The suspend method maps
 * the repository result onto exactly one SurveyCallback method. The blocking method wraps that
 * callback so the outcome is returned as a SurveyResult value.
 */
package com.server.auditor.ssh.client.interactors.survey

import com.server.auditor.ssh.client.repositories.SendTeamSurveyApiRepository
import com.server.auditor.ssh.client.utils.consume
import kotlin.coroutines.resume
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine

class SendTeamSurveyInteractor(
    private val sendTeamSurveyApiRepository: SendTeamSurveyApiRepository
) {

    interface SurveyCallback {

        fun onSuccess()

        fun onFailed()

        fun onCancelled()

        fun onError(exception: Exception)
    }

    suspend fun sendTeamSurvey(
        surveyType: Int,
        surveyId: String?,
        responseType: String,
        callback: SurveyCallback
    ) {
        // Each of the four result variants calls exactly one callback method. For example, Failed
        // leads only to onFailed.
        when (val result = sendTeamSurveyApiRepository.send(surveyType, surveyId, responseType)) {
            is SendTeamSurveyApiRepository.Result.Error -> callback.onError(result.exception)
            SendTeamSurveyApiRepository.Result.Cancelled -> callback.onCancelled()
            SendTeamSurveyApiRepository.Result.Failed -> callback.onFailed()
            SendTeamSurveyApiRepository.Result.Success -> callback.onSuccess()
        }.consume()
    }

    /**
     * Blocks the calling thread until the send completes.
     */
    fun sendTeamSurveyBlocking(
        surveyType: Int,
        surveyId: String?,
        responseType: String
    ): SurveyResult = runBlocking {
        // Every callback method resumes the continuation with the matching SurveyResult. Because
        // only one callback method fires per send, the continuation is resumed once.
        suspendCancellableCoroutine { continuation ->
            // Turns the callback outcome into the result of the suspended call
            val surveyCallback = object : SurveyCallback {
                override fun onSuccess() {
                    continuation.resume(SurveyResult.SuccessResult)
                }

                override fun onFailed() {
                    continuation.resume(SurveyResult.FailedResult)
                }

                override fun onCancelled() {
                    continuation.resume(SurveyResult.CancelledResult)
                }

                override fun onError(exception: Exception) {
                    continuation.resume(SurveyResult.Error(exception))
                }
            }
            // The nested runBlocking runs the send to completion inside the suspend block. The
            // continuation is therefore resumed before the block returns, and the outer
            // runBlocking then yields that result.
            runBlocking {
                sendTeamSurvey(surveyType, surveyId, responseType, surveyCallback)
            }
        }
    }

    /**
     * Mirrors the four callback outcomes. Error carries the exception handed to onError.
     */
    sealed class SurveyResult {
        object SuccessResult : SurveyResult()
        object FailedResult : SurveyResult()
        object CancelledResult : SurveyResult()
        data class Error(val exception: Exception) : SurveyResult()
    }

}
