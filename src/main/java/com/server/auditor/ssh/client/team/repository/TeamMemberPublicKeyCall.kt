/*
 * Fetches a team member's public key collection by member id.
 */
package com.server.auditor.ssh.client.team.repository

import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface
import com.server.auditor.ssh.client.synchronization.retrofit.TeamMemberPublicKeyCollection
import retrofit2.Response

fun teamMemberPublicKeyCall(
    api: SyncRestInterface,
    memberId: Int
): Response<TeamMemberPublicKeyCollection> {
    // execute() runs the request synchronously, blocking the calling thread until the response or
    // an exception arrives.
    return api.requestTeamMemberPublicKeyCollection(memberId).execute()
}
