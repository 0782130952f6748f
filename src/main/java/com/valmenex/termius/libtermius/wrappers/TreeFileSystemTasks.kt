/*
 * Carries out the file-tree requests of TreeFileSystemSessionTransport and reports each result to
 * the listener it is given. Path tasks resolve a path to a document file through the transport and
 * update the transport's current file and path. The listing, removal, home-path and size tasks
 * answer through the matching listener callbacks. The scan callback holds its arguments until the
 * scan finishes.
 */
package com.valmenex.termius.libtermius.wrappers

import app.sftp.file.FileModel
import app.sftp.file.FileModelFactory
import app.terminal.model.SortOrder
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.valmenex.termius.libtermius.wrappers.sftp.OnLibTermiusSftpSessionActionListener
import com.valmenex.termius.libtermius.wrappers.sftp.callbacks.ScanFolderCallback

/*
 * The work of TreeFileSystemSessionTransport's requests, run on its single worker scope. Paths are
 * absolute from the tree's root, "/".
 */

/** "." and empty parts are dropped and ".." climbs one level: "/a/b/.." gives "/a". */
internal suspend fun changePathTask(path: String, transport: TreeFileSystemSessionTransport,
                                    listener: OnLibTermiusSftpSessionActionListener) {
    // Splitting an absolute path on "/" yields a leading empty part, so dropping empty parts also
    // removes the doubled slashes. For example, "/a/./b//../c" gives the parts a, c and resolves
    // to "/a/c".
    val parts = ArrayList<String>()
    for (part in path.split("/")) {
        when (part) {
            "", "." -> {}
            ".." -> if (parts.isNotEmpty()) parts.removeAt(parts.size - 1)
            else -> parts.add(part)
        }
    }
    val resolved = "/" + parts.joinToString("/")
    // The document file is prepared before currentPath is set, so if preparation fails, the
    // current path is left as it was.
    transport.currentDocumentFile = transport.prepareDocumentFileFromPath(resolved)
    transport.currentPath = resolved
    listener.onGetPathRequestFinished(resolved)
}

internal suspend fun listPathTask(path: String, transport: TreeFileSystemSessionTransport,
                                  entries: MutableList<FileModel>, sortType: SortOrder,
                                  listener: OnLibTermiusSftpSessionActionListener) {
    // The path is tried relative to the current path first and as an absolute path only when that
    // finds nothing.
    val folder = transport.prepareDocumentFileFromCurrentPathRelative(path)
        ?: transport.prepareDocumentFileFromPath(path)
    if (folder.isDirectory) {
        // New entries are appended to the caller's list, which is not cleared first, and are
        // sorted together with whatever it already held.
        folder.listFiles().forEach { entries.add(FileModelFactory.fromFileAttributes(it)) }
        FileModelFactory.sortEntries(entries, path, sortType)
    }
    // The listener gets a copy, so later changes to entries do not reach it; a path that is not a
    // folder reports the list unchanged.
    listener.onLsRequestFinished(ArrayList(entries), "")
}

internal fun prepareListScanCallback(listener: OnLibTermiusSftpSessionActionListener, direction: Int,
                                     isFilesForRemoving: Boolean, isFileTransferBetweenRemoteHosts: Boolean,
                                     absPath: String, completed: MutableList<FileModel>) =
    object : ScanFolderCallback {
        override fun scanFinished() {
            listener.onFilesListPrepared(direction, isFilesForRemoving, isFileTransferBetweenRemoteHosts,
                absPath, completed)
        }
    }

/** Only an entry found at the path itself is removed, never an ancestor. */
internal suspend fun removeTask(transport: TreeFileSystemSessionTransport, path: String, isDirectory: Boolean,
                                listener: OnLibTermiusSftpSessionActionListener) {
    // The path is resolved only relative to the current path. If nothing is found there, removed
    // stays false and a failure is reported.
    val removed = transport.prepareDocumentFileFromCurrentPathRelative(path)?.delete() == true
    val context = TermiusApplication.getAppContext()
    // The isDirectory flag comes from the caller and is not checked against the file. For a
    // folder, success sends empty strings with RemoveAllClickListener, and failure sends the
    // message, the path and RemoveFailedClickListener.
    if (isDirectory) {
        listener.onRmDirRequestFinished(if (removed) "" else context.getString(R.string.private_storage_cannot_rm_dir),
            if (removed) "" else path, if (removed) RemoveAllClickListener.instance else RemoveFailedClickListener.instance)
    } else {
        listener.onRmRequestFinished(if (removed) "" else context.getString(R.string.private_storage_cannot_rm_file), path)
    }
}

internal suspend fun requestHomePathTask(listener: OnLibTermiusSftpSessionActionListener,
                                         transport: TreeFileSystemSessionTransport) {
    listener.onGetHomePathRequestFinished(transport.prepareCurrentPath(transport.rootDocumentFile))
}

/** Adds the sizes the entries already hold; folders are not walked. */
internal fun getSizeFileModelsTask(entries: List<FileModel>, listener: OnLibTermiusSftpSessionActionListener,
                                   direction: Int, hasActiveSession: Boolean, path: String) {
    // An empty list reports 0; this task does not suspend, so it runs on its caller's thread.
    listener.onRequestSizeExecuted(direction, hasActiveSession, path, entries.sumOf { it.size })
}
