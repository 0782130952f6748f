/*
 * Sends a team invitation by wrapping the email and role into an InviteRequest, without validating
 * either value, and returns the raw response to the caller.
 */
package com.server.auditor.ssh.client.team.repository

import com.server.auditor.ssh.client.navigation.teamtrialviasharing.InviteRequest
import com.server.auditor.ssh.client.synchronization.api.models.teams.SendInviteResponse
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface
import retrofit2.Response

suspend fun sendInviteTeamMember(
    sri: SyncRestInterface,
    email: String,
    role: String
): Response<SendInviteResponse> {
    return sri.sendInvite(InviteRequest(email, role))
}
