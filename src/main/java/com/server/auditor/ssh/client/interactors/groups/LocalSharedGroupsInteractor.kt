/*
 * Gathers the database ids of the repository's available shared groups and reports them as a
 * LongArray through the callback, with no dispatcher switch of its own.
 */
package com.server.auditor.ssh.client.interactors.groups

import com.server.auditor.ssh.client.repositories.GroupDBRepository

class LocalSharedGroupsInteractor(
    private val groupDBRepository: GroupDBRepository,
    private val callback: Callback,
) {

    suspend fun getLocalIdsOfSharedGroups() {
        val groups = groupDBRepository.listAvailableSharedGroups()
        val ids = mutableListOf<Long>()

        for (group in groups) {
            // Returned groups whose isShared flag is false are skipped.
            if (group.isShared) {
                ids.add(group.idInDatabase)
            }
        }

        callback.onLocalIdsLoaded(ids.toLongArray())
    }

    interface Callback {

        fun onLocalIdsLoaded(ids: LongArray)

    }

}
