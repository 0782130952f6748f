/*
 * Searches root groups by title on the injected dispatcher and reports the matches, each wrapped
 * in a GroupContainer, through the callback.
 */
package com.server.auditor.ssh.client.interactors.groups

import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer
import com.server.auditor.ssh.client.repositories.GroupDBRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class SearchGroupsInteractor(
    private val groupDBRepository: GroupDBRepository,

    private val ioDispatcher: CoroutineDispatcher,
    private val callback: Callback,
) {

    suspend fun startSearchGroups(query: String) {
        val groups = withContext(ioDispatcher) {
            groupDBRepository.listAvailableRootGroupsByTitle(query)
        }

        // The wrapping and the callback run after withContext returns, so they execute on the
        // caller's context rather than the IO dispatcher.
        callback.onGroupsFound(groups.map(::GroupContainer))
    }

    interface Callback {

        fun onGroupsFound(groups: List<GroupContainer>)

    }

}
