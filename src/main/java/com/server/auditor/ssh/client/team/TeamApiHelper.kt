package com.server.auditor.ssh.client.team

import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.team.repository.TeamMembersOnlineCacheRepository
import com.server.auditor.ssh.client.team.repository.fetchTeamMembers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.IOException

/**
 * Reloads the team's members (not its pending invitations) from the account API into the cache that
 * the drawer header shows; a member keeps the online state the cache knew for them.
 */
class TeamApiHelper(
    private val apiClient: SyncRestInterfaceProvider,
    private val cache: TeamMembersOnlineCacheRepository,
    dispatcher: CoroutineDispatcher
) {
    private val scope = CoroutineScope(dispatcher)

    /** Without [force] the request is skipped while the cache already holds members. */
    fun requestTeamMembersList(force: Boolean) {
        if (!force && !cache.teamMembers.value.isNullOrEmpty()) return
        val api = apiClient.getAuthRestInterfaceForStoredKey() ?: return
        scope.launch {
            val members = try {
                fetchTeamMembers(api).body()?.objects ?: return@launch
            } catch (e: IOException) {
                return@launch
            }
            val known = cache.teamMembers.value.orEmpty().associateBy { it.userId }
            // The answer lists the pending invitations too; only those who joined are members.
            cache.update(members.filter { it.type == "member" }.map {
                TeamMembersOnlineCacheRepository.TeamMember(it.userId, it.email, known[it.userId]?.isOnline ?: false, known[it.userId]?.image)
            })
        }
    }
}
