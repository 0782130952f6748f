/*
 * Lists team members with the fixed arguments 0 and 100, and returns the raw Retrofit response for
 * the caller to check.
 */
package com.server.auditor.ssh.client.team.repository

import com.server.auditor.ssh.client.synchronization.api.models.teams.ListTeamMembersResponse
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface
import retrofit2.Response

suspend fun listTeamMembers(
    sri: SyncRestInterface
): Response<ListTeamMembersResponse> {
    return sri.listTeamMembers(0, 100)
}
