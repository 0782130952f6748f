/*
 * Builds a team trial creation request from a team name and invitee emails, then sends it through
 * the sync API.
 */
package com.server.auditor.ssh.client.team.repository

import com.server.auditor.ssh.client.synchronization.api.models.user.CreateATeamResponse
import com.server.auditor.ssh.client.synchronization.retrofit.CreateTeamTrialRequest
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface
import com.server.auditor.ssh.client.synchronization.retrofit.TeamMemberInvite
import retrofit2.Response

suspend fun createTeamTrialCall(
    api: SyncRestInterface,
    teamName: String,
    emails: List<String>
): Response<CreateATeamResponse> {
    // Each email becomes one invite, in input order, and an empty list gives an empty member list.
    val members = emails.map { TeamMemberInvite(it) }
    val requestBody = CreateTeamTrialRequest(teamName, members)
    return api.postCreateTeamForTrial(requestBody)
}
