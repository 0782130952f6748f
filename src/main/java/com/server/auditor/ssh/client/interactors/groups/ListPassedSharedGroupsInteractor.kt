/*
 * Picks from the available root groups those whose database ids are in the passed array and
 * reports them as GroupContainers through the callback; loading, filtering and wrapping run on the
 * injected dispatcher.
 */
package com.server.auditor.ssh.client.interactors.groups

import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer
import com.server.auditor.ssh.client.repositories.GroupDBRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ListPassedSharedGroupsInteractor(
    private val groupDBRepository: GroupDBRepository,
    private val ioDispatcher: CoroutineDispatcher,
    private val callback: Callback,
) {

    suspend fun fetchSharedGroupsByLocalIds(ids: LongArray) {
        val groups = withContext(ioDispatcher) {
            groupDBRepository.listAvailableRootGroupsByTitle("")
                .filter {
                    // Ids that match no listed root group are silently dropped, and an empty array
                    // yields an empty list, which is still reported.
                    ids.contains(it.idInDatabase)
                }
                .map {
                    GroupContainer(it)
                }
        }
        callback.onGroupsLoaded(groups)
    }

    interface Callback {

        fun onGroupsLoaded(groups: List<GroupContainer>)

    }

}
