/*
 * Gathers the results of one round of ls calls over a batch of folders. Every finished call,
 * failed or successful, counts once, and successful calls add their entries to the shared
 * next-step list. When the count reaches countOfFolders, the transport's scanEntries continues the
 * scan with that list.
 */
package com.valmenex.termius.libtermius.wrappers

import app.sftp.file.FileModel
import com.valmenex.termius.libtermius.wrappers.sftp.callbacks.LsCallback
import com.valmenex.termius.libtermius.wrappers.sftp.callbacks.ScanFolderCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScanEntriesLsCallback(
        private val scope: CoroutineScope,
        private val entriesForNextStep: MutableList<FileModel>,
        private val countOfFolders: Int,
        private val transport: TreeFileSystemSessionTransport,
        private val absPath: String?,
        private val resultList: MutableList<FileModel>,
        private val scanFolderCallback: ScanFolderCallback
) : LsCallback {

    /**
     * Counts finished ls calls. scanEntries runs only when this equals countOfFolders, so a count
     * of zero never triggers it.
     */
    var callbacksCounter = 0

    override fun lsFinishedError() {
        scope.launch {
            callbacksCounter++
            if (callbacksCounter == countOfFolders) {
                transport.scanEntries(absPath, resultList, entriesForNextStep, scanFolderCallback, scope)
            }
        }
    }

    override fun lsFinishedSuccess(foundEntriesByLs: List<FileModel>) {
        scope.launch {
            entriesForNextStep.addAll(foundEntriesByLs)
            callbacksCounter++
            if (callbacksCounter == countOfFolders) {
                transport.scanEntries(absPath, resultList, entriesForNextStep, scanFolderCallback, scope)
            }
        }
    }
}
