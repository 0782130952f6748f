package com.server.auditor.ssh.client.checkout

import android.content.Context
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.team.repository.TeamTrialRepository

/** Names the group a team trial creates to share its hosts. */
class GroupCreationInteractor(private val repository: TeamTrialRepository, private val callback: GroupCreationCallback) {

    interface GroupCreationCallback {
        fun onGroupParametersReceived(groupParameters: TeamTrialRepository.GroupParametersResult.GroupParameters)
        fun onGotDefaultSharedGroupName(defaultGroupName: String)
    }

    suspend fun loadGroupParameters(context: Context, groupId: Long) {
        callback.onGroupParametersReceived(repository.getGroupParameters(groupId, context.getString(R.string.hosts_plurals)))
    }

    fun fetchDefaultGroupName(context: Context) {
        callback.onGotDefaultSharedGroupName(context.getString(R.string.team_trial_default_shared_group_name))
    }
}
