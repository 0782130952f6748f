/*
 * Shares a requested set of root groups one at a time through the sharing helper, then waits for a
 * full sync and reports the outcome to a Callback. Both entry points load the available root
 * groups and keep those whose database id was requested. Both stop at the first share that is not
 * Success. shareGroups makes exactly one callback.
 */
package com.server.auditor.ssh.client.sharing.interactors

import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.fragments.hostngroups.SharingHelper
import com.server.auditor.ssh.client.repositories.FullSyncTask
import com.server.auditor.ssh.client.repositories.GroupDBRepository
import kotlinx.coroutines.CoroutineDispatcher

class ShareMultipleGroupsInteractor(
    private val sharingHelper: SharingHelper,
    private val groupDBRepository: GroupDBRepository,
    private val syncServiceWatchRepository: FullSyncTask,
    private val ioDispatcher: CoroutineDispatcher,
    private val callback: Callback
) {

    suspend fun shareGroups(groupIdsForShare: LongArray) {
        val listGroups: List<GroupDBModel> = groupDBRepository.listAvailableRootGroups()
        // Ids matching no available root group are skipped silently. For ids [3, 7] with root
        // groups 3 and 5, only group 3 is shared. An empty or unmatched array shares nothing and
        // goes straight to the sync.
        val listAllowedGroupsForShare = listGroups.filter { group ->
            groupIdsForShare.contains(group.idInDatabase)
        }

        for (rootRoupForShare in listAllowedGroupsForShare) {
            val shareResult =
                sharingHelper.shareGroup(rootRoupForShare, true, ioDispatcher)

            // Groups shared before a failure stay shared. onFailure fires once and no sync is
            // awaited.
            if (shareResult !is SharingHelper.ShareResult.Success) {
                callback.onFailure()
                return
            }
        }

        // Suspends until the full sync finishes. Only a Success result leads to onSuccess.
        val syncResult = syncServiceWatchRepository.awaitFullSync()
        when (syncResult) {
            is FullSyncTask.FullSyncResult.Success -> callback.onSuccess()
            else -> callback.onFailure()
        }
    }

    // Reports each shared group to the callback; the final sync result is not reported.
    suspend fun shareGroupsWithSilentSync(groupIdsForShare: LongArray) {
        val list: List<GroupDBModel> = groupDBRepository.listAvailableRootGroups()
        val listAllowedGroupsForShare = list.filter { group ->
            groupIdsForShare.contains(group.idInDatabase)
        }

        for (rootGroupForShare in listAllowedGroupsForShare) {
            val shareResult =
                sharingHelper.shareGroup(rootGroupForShare, true, ioDispatcher)

            // onSuccess can fire several times, followed by one onFailure if a later share fails.
            if (shareResult is SharingHelper.ShareResult.Success) {
                callback.onSuccess()
                continue
            }

            callback.onFailure()
            return
        }

        // The sync result is discarded, so a failed sync is never reported.
        syncServiceWatchRepository.awaitFullSync()
    }

    interface Callback {
        fun onSuccess()
        fun onFailure()
    }
}
