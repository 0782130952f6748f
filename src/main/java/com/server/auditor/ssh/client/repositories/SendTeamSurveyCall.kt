/*
 * Posts the survey payload fixed at construction; each invoke sends that same payload and returns
 * the raw Retrofit response.
 */
package com.server.auditor.ssh.client.repositories

import com.server.auditor.ssh.client.synchronization.api.models.user.PostSurveyPayload
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface
import retrofit2.Response

class SendTeamSurveyCall(private val sri: SyncRestInterface,private val payload: PostSurveyPayload ) {
    suspend operator fun invoke(): Response<Void> {
        return sri.postSurveyResult(payload)
    }
}
