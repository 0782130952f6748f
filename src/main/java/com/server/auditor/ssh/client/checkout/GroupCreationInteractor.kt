/*
 * Hands the trial's shared group its details via a callback: stored parameters for a group id, or
 * a default name.
 */
package com.server.auditor.ssh.client.checkout

import android.content.Context
import com.server.auditor.ssh.client.repositories.team.TeamTrialDBEntitiesRepository

/** Names the group a team trial creates to share its hosts. */
class GroupCreationInteractor(private val repository: TeamTrialDBEntitiesRepository, private val callback: GroupCreationCallback) {

    interface GroupCreationCallback {
        fun onGroupParametersReceived(groupParameters: TeamTrialDBEntitiesRepository.GroupParametersResult.GroupParameters)
        fun onGotDefaultSharedGroupName(defaultGroupName: String)
    }

    suspend fun loadGroupParameters(context: Context, groupId: Long) {
        // Suspends while the repository loads, then passes its result to the callback on the
        // caller's coroutine.
        callback.onGroupParametersReceived(repository.getGroupParameters(context, groupId))
    }

    fun fetchDefaultGroupName(context: Context) {
        callback.onGotDefaultSharedGroupName(repository.getDefaultGroupName(context))
    }
}
