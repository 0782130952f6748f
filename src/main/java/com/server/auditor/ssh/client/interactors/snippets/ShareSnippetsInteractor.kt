/*
 * Marks snippet packages or individual snippets as shared, then starts a full sync and notifies
 * the callback. Both methods do this only once the whole batch is processed, and still do it when
 * no id matched.
 */
package com.server.auditor.ssh.client.interactors.snippets

import com.server.auditor.ssh.client.fragments.hostngroups.GroupSaveState
import com.server.auditor.ssh.client.fragments.hostngroups.SharingHelper
import com.server.auditor.ssh.client.repositories.PackageDBRepository
import com.server.auditor.ssh.client.repositories.SnippetDBRepository
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ShareSnippetsInteractor(
    private val snippetDBRepository: SnippetDBRepository,
    private val packageDBRepository: PackageDBRepository,
    private val syncServiceHelper: SyncServiceHelper,
    private val ioDispatcher: CoroutineDispatcher,
    private val callback: ShareCallback
) {
    /**
     * Called once at the end of each share method, after the full sync has been started.
     */
    interface ShareCallback {
        fun onShareComplete()
    }

    // Share list of package
    suspend fun sharePackage(ids: LongArray) {
        val sharingHelper = SharingHelper()
        // One GroupSaveState and listener are reused for every package in the batch.
        val groupSaveState = GroupSaveState()
        val pages = sharingHelper.getSaveListener()
        for (id in ids) {
            val pack = packageDBRepository.getSnippetPackage(id)
            // Ids with no stored package are skipped. A repeated id has sharing applied again.
            if (pack != null) {
                sharingHelper.applySharing(pack, groupSaveState, pages)
            }
        }
        syncServiceHelper.startFullSync()
        callback.onShareComplete()
    }

    suspend fun shareSnippets(ids: LongArray) {
        val snippets = withContext(ioDispatcher) {
            snippetDBRepository.getAllSnippets()
        }.filter {
            ids.contains(it.idInDatabase)
        }
        for (snippet in snippets) {
            snippet.isShared = true
            withContext(ioDispatcher) {
                snippetDBRepository.saveSnippet(snippet)
            }
        }
        // Runs after every save has returned.
        syncServiceHelper.startFullSync()
        callback.onShareComplete()
    }
}
