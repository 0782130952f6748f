/*
 * Requests a team invitation link through the given interface and returns the raw Retrofit
 * response, without checking its status or body.
 */
package com.server.auditor.ssh.client.team.repository

import com.server.auditor.ssh.client.synchronization.api.models.teams.ObtainTeamInvitationLinkResponse
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface
import retrofit2.Response

suspend fun obtainTeamInvitationLink(sri: SyncRestInterface): Response<ObtainTeamInvitationLinkResponse> {
    return sri.obtainTeamInvitationLink()
}
