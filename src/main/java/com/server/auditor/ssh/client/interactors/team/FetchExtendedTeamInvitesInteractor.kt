/*
 * Loads pending invites and team members at the same time, merges them into one list of
 * TeamMemberItem and reports the outcome through Callback. fetchExtendedTeamInvites starts both
 * repository calls in the caller's scope, waits for both, and builds the list only when both
 * succeed. The list holds pending invites first, then members.
 */
package com.server.auditor.ssh.client.interactors.team

import com.server.auditor.ssh.client.models.teams.TeamMemberItem
import com.server.auditor.ssh.client.synchronization.api.models.teams.InviteResult
import com.server.auditor.ssh.client.synchronization.api.models.teams.TeamMemberResult
import com.server.auditor.ssh.client.team.repository.InviteCacheSource
import com.server.auditor.ssh.client.team.repository.InviteCacheSource.InviteCacheResult
import com.server.auditor.ssh.client.team.repository.ListPendingInvitesRepository
import com.server.auditor.ssh.client.team.repository.ListPendingInvitesRepository.ListPendingInvitesResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class FetchExtendedTeamInvitesInteractor(
    private val pendingInvitesApiRepository: ListPendingInvitesRepository,
    private val listTeamMembersApiRepository: InviteCacheSource,
    private val callback: Callback
) {

    private suspend fun buildTeamMemberItems(
        pendingInvitesEmails: List<InviteResult>,
        teamMembersEmails: List<TeamMemberResult>
    ): ArrayList<TeamMemberItem> {
        val items = ArrayList<TeamMemberItem>().also { items ->
            val encryptedEmailItems = pendingInvitesEmails.map {
                // Invite rows get false for the third flag and true for the fourth, which marks
                // them apart from member rows.
                TeamMemberItem(it.email, it.role, false, true)
            }
            items.addAll(encryptedEmailItems)

            val teamMemberItems = teamMembersEmails.map {
                // Member rows take the third flag from isAccessGranted and always get false for
                // the fourth.
                TeamMemberItem(
                    it.email,
                    it.role,
                    it.isAccessGranted,
                    false
                )
            }
            items.addAll(teamMemberItems)
        }

        return items
    }

    suspend fun fetchExtendedTeamInvites(coroutineScope: CoroutineScope) {
        // Both requests start before either is awaited, so they run concurrently.
        val pendingInvitesDeferred = coroutineScope.async {
            pendingInvitesApiRepository.getPendingInvites()
        }
        val listTeamMembersUseCaseDeferred = coroutineScope.async {
            listTeamMembersApiRepository.getListTeamMembers()
        }

        val pendingInvitesResult = pendingInvitesDeferred.await()
        val listTeamMembersResult = listTeamMembersUseCaseDeferred.await()
        // A failure from either source sends only onFailed, never a partial list. Two successful
        // but empty results still call onTeamMembersLoaded, with an empty list.
        when {
            pendingInvitesResult is ListPendingInvitesResult.ListPendingInvitesSuccess &&
                    listTeamMembersResult is InviteCacheResult.InviteCacheSuccess -> {
                val pendingInvitesEmails = pendingInvitesResult.inviteResponse.results
                val teamMembers = listTeamMembersResult.inviteResponse.results
                val items = buildTeamMemberItems(pendingInvitesEmails, teamMembers)
                callback.onTeamMembersLoaded(items)
            }
            else -> callback.onFailed()
        }
    }

    /**
     * Exactly one method is called on each completed fetch.
     */
    interface Callback {
        fun onTeamMembersLoaded(items: List<TeamMemberItem>)
        fun onFailed()
    }
}
