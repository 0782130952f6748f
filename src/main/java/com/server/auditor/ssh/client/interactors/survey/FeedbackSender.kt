/*
 * Builds a survey repository around the feedback text, takes its answers for the rating, survey id
 * and type up front, then sends the survey. Every outcome but success hands those answers to the
 * storage.
 */
package com.server.auditor.ssh.client.interactors.survey

import com.server.auditor.ssh.client.repositories.CentrifugeTokenCache
import com.server.auditor.ssh.client.repositories.FeedbackStorage
import com.server.auditor.ssh.client.repositories.SendTeamSurveyApiRepository
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper

/** Sends a survey answer to the team survey endpoint; one the server does not take is kept in the storage. */
class FeedbackSender(
    private val syncServiceHelper: SyncServiceHelper,
    private val keyValueStore: CentrifugeTokenCache,
    private val feedbackStorage: FeedbackStorage
) {
    suspend fun sendFeedback(surveyId: Int, rating: Int, feedback: String?, type: String) {
        val repository = SendTeamSurveyApiRepository(feedback)
        // The answers are built before sending, so failure, cancellation and error all keep the
        // same answers without rebuilding them.
        val answers = repository.answers(rating, surveyId.toString(), type)
        // The survey id goes out as a string, so 7 becomes "7".
        SendTeamSurveyInteractor(repository).sendTeamSurvey(rating, surveyId.toString(), type, object : SendTeamSurveyInteractor.SurveyCallback {
            // A sent answer leaves nothing in storage.
            override fun onSuccess() = Unit

            override fun onFailed() = feedbackStorage.keep(answers)

            override fun onCancelled() = feedbackStorage.keep(answers)

            override fun onError(exception: Exception) = feedbackStorage.keep(answers)
        })
    }
}
