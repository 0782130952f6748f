/*
 * Requests team members and invites with the fixed arguments 100 and 0, and hands the raw response
 * back for the caller to check.
 */
package com.server.auditor.ssh.client.team.repository

import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface
import com.server.auditor.ssh.client.synchronization.retrofit.TeamMemberPageResponse
import retrofit2.Response

suspend fun fetchTeamMembers(
    sri: SyncRestInterface
): Response<TeamMemberPageResponse> {
    return sri.requestTeamMembersAndInvitesNew(100, 0)
}
