/*
 * Only an IOException from getTeamMembers is reported as a network error; any other exception
 * passes to the caller.
 */
package com.server.auditor.ssh.client.interactors.team

import com.server.auditor.ssh.client.models.teams.TeamMember
import com.server.auditor.ssh.client.team.repository.TeamRepository
import java.io.IOException

/** Fetches the team's members and reports one of three outcomes to [callback]. */
class GroupsFetcher(
    private val teamRepository: TeamRepository,
    private val callback: Callback
) {
    suspend fun fetchTeamGroups() {
        val response = try {
            teamRepository.getTeamMembers()
        } catch (e: IOException) {
            callback.onNetworkErrorDuringTeamMembersFetching()
            return
        }
        // A null response, a failed status, or a missing body or objects list all count as
        // failure, while an empty list is still success.
        val members = response?.takeIf { it.isSuccessful }?.body()?.objects
        if (members == null) {
            callback.onFailedTeamMembersFetched()
        } else {
            // Only each member's e-mail is carried into a TeamMember.
            callback.onSuccessTeamMembersFetched(members.map { TeamMember(it.email) })
        }
    }

    interface Callback {
        fun onNetworkErrorDuringTeamMembersFetching()
        fun onFailedTeamMembersFetched()
        fun onSuccessTeamMembersFetched(teamMembers: List<TeamMember>)
    }
}
