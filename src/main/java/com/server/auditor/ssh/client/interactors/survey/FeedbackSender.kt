package com.server.auditor.ssh.client.interactors.survey

import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.repositories.CentrifugeTokenCache
import com.server.auditor.ssh.client.repositories.FeedbackStorage
import com.server.auditor.ssh.client.repositories.SendTeamSurveyCall
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper
import com.server.auditor.ssh.client.synchronization.api.models.user.PostSurveyPayload
import java.io.IOException

/** Posts a survey answer to the team survey endpoint; one the server does not take is kept in the storage. */
class FeedbackSender(
    private val syncServiceHelper: SyncServiceHelper,
    private val keyValueStore: CentrifugeTokenCache,
    private val feedbackStorage: FeedbackStorage
) {
    suspend fun sendFeedback(surveyId: Int, rating: Int, feedback: String?, type: String) {
        val answers = mutableMapOf("survey_id" to surveyId.toString(), "rating" to rating.toString(), "type" to type)
        feedback?.let { answers["feedback"] = it }
        val api = ServiceLocator.instance.apiClient.getAuthRestInterfaceForStoredKey()
        val sent = try {
            api != null && SendTeamSurveyCall(api, PostSurveyPayload(answers))().isSuccessful
        } catch (e: IOException) {
            false
        }
        if (!sent) feedbackStorage.keep(answers)
    }
}
