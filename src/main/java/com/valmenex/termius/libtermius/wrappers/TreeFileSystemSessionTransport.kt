/*
 * Exposes a folder picked through a tree URI as a file-system session, so SFTP-style browsing,
 * renaming and scanning can run against it. Paths are slash-separated names that are resolved by
 * walking DocumentFile children from the root or from the current folder. A child's name comes
 * from the last segment of its document URI. Each request method launches its work on one private
 * single-thread scope and reports back through the listener. Listing, path changes, removal,
 * home-path lookup, file transfer and size queries are handed to task functions, which receive
 * this transport.
 */
package com.valmenex.termius.libtermius.wrappers

import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.documentfile.provider.DocumentFile
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.Bucket
import com.amazonaws.services.s3.model.StorageClass
import com.valmenex.termius.libtermius.sftp.IFileStreamController
import com.valmenex.termius.libtermius.sftp.IReadFileCallback
import com.valmenex.termius.libtermius.sftp.IWriteFileCallback
import com.valmenex.termius.libtermius.wrappers.sftp.FileSystemSessionTransport
import com.valmenex.termius.libtermius.wrappers.sftp.LocalFileReader
import com.valmenex.termius.libtermius.wrappers.sftp.OnLibTermiusSftpSessionActionListener
import com.valmenex.termius.libtermius.wrappers.sftp.SftpManager
import com.valmenex.termius.libtermius.wrappers.sftp.callbacks.ScanFolderCallback
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.sftp.BaseSftpManager
import com.server.auditor.ssh.client.sftp.SftpProgressMonitor
import app.sftp.file.FileModel
import app.sftp.file.FileModelFactory
import app.terminal.model.SortOrder
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * File system session transport for files which are located in a tree URI.
 */
class TreeFileSystemSessionTransport(localEncodedUri: String) : FileSystemSessionTransport() {
    /**
     * Shared strings for path handling and error messages; the root path is the divider itself,
     * "/".
     */
    companion object {
        private const val illegalArgumentExceptionMessage = "Incorrect uri address"
        private const val changeModeIsNotSupported = "Change mode is not supported"
        private const val empty = ""
        private const val parentFolderAlias = ".."
        private const val storageDivider = ":"
        private const val pathDivider = "/"
        private const val rootPath = pathDivider
        private const val pathFormat = "%s/%s"

        /** The removal answer's detail buttons; a local removal has nothing more to show. */
        @JvmStatic
        fun handleNoOpClick(view: View?) {
        }

        /**
         * Empty handler for the other detail action of the removal answer; it does nothing with
         * the view.
         */
        @JvmStatic
        fun handleNoOpAction(view: View?) {
        }
    }

    /**
     * A supervisor job keeps one failed launched task from cancelling the scope's other tasks.
     */
    private val superJob = SupervisorJob()
    /**
     * One thread runs every launched request, so their blocking DocumentFile calls never run in
     * parallel.
     */
    private val dispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()
    private val scope = CoroutineScope(dispatcher + superJob)

    /**
     * The root is fixed for the transport's life; the current folder and current path start there
     * and should name the same folder, because relative lookups begin from currentDocumentFile
     * when a path starts with currentPath.
     */
    internal val rootDocumentFile: DocumentFile
    internal var currentDocumentFile: DocumentFile
    internal var currentPath: String

    init {
        // DocumentFile.fromTreeUri can return null, and that case is turned into an
        // IllegalArgumentException, so construction fails for a URI it cannot open.
        val uri = Uri.parse(localEncodedUri)
        rootDocumentFile = DocumentFile.fromTreeUri(TermiusApplication.getAppContext(), uri)
            ?: throw IllegalArgumentException(illegalArgumentExceptionMessage)

        currentDocumentFile = rootDocumentFile
        currentPath = rootPath
    }

    /**
     * Takes the text after the last slash, or else the text after the first colon, or else
     * nothing; for example "primary:Docs/a.txt" gives "a.txt", "primary:Docs" gives "Docs", and
     * "abc" gives an empty name that matches no non-empty path segment.
     */
    private fun convertDocumentIdToName(id: String): String {
        val name = if (id.indexOf(pathDivider) >= 0) {
            id.substringAfterLast(pathDivider, empty)
        } else {
            if (id.contains(storageDivider)) {
                id.substringAfter(storageDivider, empty)
            } else {
                empty
            }
        }

        return name
    }

    /**
     * Builds an absolute path from the names of the parents of [documentFile].
     */
    suspend fun prepareCurrentPath(documentFile: DocumentFile): String {
        // The walk starts at the parent, so the file's own name is left out; nameless parents add
        // no segment. For a file b.txt in folder a under root Docs this gives "/Docs/a/", with a
        // trailing slash.
        var parent = documentFile.parentFile
        val pathBuilder = StringBuilder()
        while (parent != null) {
            val name = parent.name
            if (name != null) {
                pathBuilder.insert(0, pathDivider)
                pathBuilder.insert(0, name)
            }
            parent = parent.parentFile
        }
        pathBuilder.insert(0, pathDivider)
        return pathBuilder.toString()
    }

    /**
     * Returns null when the path does not start with currentPath or when its last segment is not
     * found. With currentPath "/a" and "/a/b/c" the rest "/b/c" splits into "", "b" and "c", and
     * the search goes from the current folder down to c.
     */
    suspend fun prepareDocumentFileFromCurrentPathRelative(relativePath: String): DocumentFile? {
        if (relativePath == currentPath) {
            return currentDocumentFile
        }

        if (relativePath.startsWith(currentPath)) {
            val diff = relativePath.substringAfter(currentPath)
            val paths = diff.split(pathDivider)
            var result: DocumentFile = currentDocumentFile

            for (i in paths.indices) {
                val path = paths[i]
                if (TextUtils.isEmpty(path)) {
                    continue
                }

                val nextFiles = result.listFiles()
                // a segment that is not found is skipped and the search goes on in the same folder
                val file = nextFiles.firstOrNull {
                    convertDocumentIdToName(it.uri.lastPathSegment ?: empty) == path
                } ?: continue
                // Only a match on the final segment is returned; a trailing slash leaves an empty
                // last segment, so such a path yields null.
                if (i == paths.size - 1) {
                    return file
                }
                result = file
            }
        }

        return null
    }

    /**
     * Never returns null: a segment with no matching child leaves the result where it was, so for
     * "/x/y" with no y the folder x comes back, and with no match at all the root does.
     */
    suspend fun prepareDocumentFileFromPath(absPath: String): DocumentFile {
        if (absPath == rootPath) {
            return rootDocumentFile
        }

        val paths = absPath.split(pathDivider)
        var result: DocumentFile = rootDocumentFile

        for (path in paths) {
            if (TextUtils.isEmpty(path)) {
                continue
            }

            val nextFiles = result.listFiles()
            result = nextFiles.firstOrNull {
                convertDocumentIdToName(it.uri.lastPathSegment ?: empty) == path
            } ?: result
        }

        return result
    }

    /**
     * Walks from the root and returns a file only when the last segment itself matches; a path
     * ending in a slash, or "/" alone, yields null.
     */
    private suspend fun prepareDirectoryDocumentFileFromPath(path: String): DocumentFile? {
        val dirPath = path.split(pathDivider)
        var documentFile = rootDocumentFile
        for (i in dirPath.indices) {
            val part = dirPath[i]
            if (TextUtils.isEmpty(part)) {
                continue
            }
            val childFiles = documentFile.listFiles()
            val file = childFiles.firstOrNull { file ->
                convertDocumentIdToName(file.uri.lastPathSegment ?: empty) == part
            }
            if (file != null) {
                documentFile = if (i == dirPath.size - 1) {
                    return file
                } else {
                    file
                }
            }
        }

        return null
    }

    override fun changeMode(path: String, mode: Int, sftpActionsListener: OnLibTermiusSftpSessionActionListener) {
        // not available for private storage
        sftpActionsListener.onChangeModeRequestFinished(changeModeIsNotSupported)
    }

    /**
     * Runs on the transport's scope; the listener receives the outcome from changePathTask.
     */
    override fun changePath(path: String, sftpActionsListener: OnLibTermiusSftpSessionActionListener) {
        scope.launch {
            changePathTask(path, this@TreeFileSystemSessionTransport, sftpActionsListener)
        }
    }

    override fun connect() {
    }

    override fun disconnect() {
    }

    /**
     * Closing the executor ends its thread, so coroutines launched after this have no thread to
     * run on.
     */
    override fun dispose() {
        dispatcher.close()
    }

    override fun getCurrentPath(): String = currentPath
    /**
     * No connection exists here: connect and disconnect do nothing and the session always counts
     * as connected.
     */
    override fun isConnected(): Boolean = true
    override fun getS3Bucket(): Bucket? = null
    override fun getS3Client(): AmazonS3Client? = null
    override fun getLocalRootFile(): DocumentFile = rootDocumentFile
    override fun getLocalCurrentFile(): DocumentFile = currentDocumentFile
    /**
     * A new logger is returned on each call, so nothing logged is kept between calls.
     */
    override fun getLogger(): ConnectionLogger = ConnectionLogger()

    override fun listPath(sortType: SortOrder, fileSystemEntries: MutableList<FileModel>, path: String, sftpActionsListener: OnLibTermiusSftpSessionActionListener) {
        scope.launch {
            listPathTask(path, this@TreeFileSystemSessionTransport, fileSystemEntries, sortType, sftpActionsListener)
        }
    }

    override fun cancelTransferring() {
    }

    /**
     * The path's parent folder is first resolved from the current path, then from the root.
     * Nothing is created here. An empty message reports success, and only when an entry with the
     * last path segment's name already exists there.
     */
    override fun makeDirectory(path: String, sftpActionsListener: OnLibTermiusSftpSessionActionListener) {
        scope.launch {
            // The parent part is found by cutting at the last slash; for "/a/b" the lookup uses
            // "/a".
            var documentDir = prepareDocumentFileFromCurrentPathRelative(path.substringBeforeLast(pathDivider))
            if (documentDir == null) {
                documentDir = prepareDocumentFileFromPath(path.substringBeforeLast(pathDivider))
            }

            // The name checked is the text after the last slash; "/a/b/" ends in an empty name,
            // and findFile then gets "".
            val newDirParts = path.split(pathDivider)
            if (newDirParts.isNotEmpty()) {
                val newDirName = newDirParts[newDirParts.size - 1]
                val file = documentDir.findFile(newDirName)
                if (file != null && file.exists()) {
                    sftpActionsListener.onMkDirRequestFinished(empty)
                } else {
                    sftpActionsListener.onMkDirRequestFinished(TermiusApplication.getAppContext().getString(R.string.private_storage_cannot_create_dir))
                }
            }
        }
    }

    override fun getFileReader(
        path: String,
        readCallback: IReadFileCallback
    ): IFileStreamController? {
        // Reads resolve the path from the root folder, not from the current folder.
        return LocalFileReader(rootDocumentFile, path, readCallback)
    }

    override fun getFileWriter(path: String, writeMode: Int, writeCallback: IWriteFileCallback): IFileStreamController? {
        return null
    }

    /**
     * The completed list starts empty and is filled by scanEntries as entries are visited; the
     * prepared callback is given the same list.
     */
    override fun prepareListForDeleteAndGet(direction: Int, isFilesForRemoving: Boolean, isFileTransferBetweenRemoteHosts: Boolean, absPath: String, initialFileSystemEntries: MutableList<FileModel>, sftpActionsListener: OnLibTermiusSftpSessionActionListener) {
        scope.launch {
            val completed = mutableListOf<FileModel>()
            val lsCallback = prepareListScanCallback(sftpActionsListener, direction, isFilesForRemoving, isFileTransferBetweenRemoteHosts, absPath, completed)
            scanEntries(absPath, completed, initialFileSystemEntries, lsCallback, this)
        }
    }

    /**
     * Each child of the listed folder gets its name prefixed with the folder name, so a file c in
     * folder b becomes "b/c" relative to absoluteSourcePath. Something that is not a folder yields
     * an empty list.
     */
    private suspend fun lsDirectory(absoluteSourcePath: String?, fileModel: FileModel): MutableList<FileModel> {
        val lsEntries = mutableListOf<FileModel>()
        val targetPath = "$absoluteSourcePath/${fileModel.name}"

        var documentDir = prepareDocumentFileFromCurrentPathRelative(targetPath)
        if (documentDir == null) {
            documentDir = prepareDocumentFileFromPath(targetPath)
        }

        if (documentDir.isDirectory) {
            documentDir.listFiles().forEach {
                val entry = FileModelFactory.fromFileAttributes(it)
                entry.name = "${fileModel.name}/${it.name}"
                lsEntries.add(entry)
            }
        }

        return lsEntries
    }

    suspend fun scanEntries(
        absoluteSourcePath: String?,
        completed: MutableList<FileModel>,
        fsObjects: List<FileModel>,
        callback: ScanFolderCallback,
        fixedTaskQueueDispatcher: CoroutineScope
    ) {
        val dirs = mutableListOf<FileModel>()
        val lsEntries = mutableListOf<FileModel>()

        // Every given entry goes into completed; only folders are also queued for listing.
        fsObjects.forEach { fileModel ->
            if (fileModel.isDirectory) {
                completed.add(fileModel)
                dirs.add(fileModel)
            } else {
                completed.add(fileModel)
            }
        }

        val dirsSize = dirs.size
        // With no folders there is nothing to list, so the callback is told at once that the scan
        // has finished.
        if (dirsSize == 0) {
            callback.scanFinished()
            return
        }

        // The callback is given the number of folders, so it can tell when every listing for this
        // level has been delivered.
        val lsCallback = ScanEntriesLsCallback(fixedTaskQueueDispatcher, lsEntries, dirsSize, this, absoluteSourcePath, completed, callback)

        // Folders are listed one after another on this coroutine, and each result is passed to the
        // callback as soon as it is ready.
        dirs.forEach {
            lsCallback.lsFinishedSuccess(lsDirectory(absoluteSourcePath, it))
        }
    }

    override fun remove(path: String, isDirectoryForRemove: Boolean, sftpActionsListener: OnLibTermiusSftpSessionActionListener) {
        scope.launch {
            removeTask(this@TreeFileSystemSessionTransport, path, isDirectoryForRemove, sftpActionsListener)
        }
    }

    override fun rename(path: String, newPath: String, sftpActionsListener: OnLibTermiusSftpSessionActionListener) {
        scope.launch {
            // Only the current folder is searched, by the last part of path; newPath's last part
            // is the new entry name.
            val selectedFile = currentDocumentFile.listFiles().firstOrNull {
                convertDocumentIdToName(it.uri.lastPathSegment ?: empty) == path.substringAfterLast(pathDivider)
            }
            if (selectedFile != null) {
                // Only the last part of newPath is used as the new name; a failed rename and a
                // missing entry both report the same message, which includes the original path.
                if (selectedFile.renameTo(newPath.substringAfterLast(pathDivider))) {
                    sftpActionsListener.onRenameRequestFinished(empty)
                } else {
                    sftpActionsListener.onRenameRequestFinished(TermiusApplication.getAppContext()
                        .getString(R.string.private_storage_unable_rename, path))
                }
            } else {
                sftpActionsListener.onRenameRequestFinished(TermiusApplication.getAppContext()
                    .getString(R.string.private_storage_unable_rename, path))
            }
        }
    }

    override fun requestHomePath(sftpActionsListener: OnLibTermiusSftpSessionActionListener) {
        scope.launch {
            requestHomePathTask(sftpActionsListener, this@TreeFileSystemSessionTransport)
        }
    }

    override fun transferDirectory(direction: Int, isLastFileEntry: Boolean, path: String, sftpActionsListener: OnLibTermiusSftpSessionActionListener) {
        scope.launch {
            // The target is first sought below the current folder; the lookup from the root never
            // returns null, so existingDir always holds a folder.
            var existingDir = prepareDocumentFileFromCurrentPathRelative(path)
            if (existingDir == null) {
                existingDir = prepareDocumentFileFromPath(path)
            }

            val parentDir = prepareDirectoryDocumentFileFromPath(path)
            // Success comes when the root-based lookup matched the full path and found the same
            // document; otherwise an entry named by the last segment inside existingDir also
            // counts as success.
            if (parentDir != null && existingDir.uri == parentDir.uri) {
                sftpActionsListener.onFileTransferred(direction, isLastFileEntry)
            } else {
                val newDirParts = path.split(pathDivider)
                if (newDirParts.isNotEmpty()) {
                    val newDirName = newDirParts[newDirParts.size - 1]
                    val file = existingDir.findFile(newDirName)
                    if (file != null && file.exists()) {
                        sftpActionsListener.onFileTransferred(direction, isLastFileEntry)
                        return@launch
                    }
                }
                // Reached when neither check finds the folder; no directory is created.
                sftpActionsListener.onError(0)
            }
        }
    }

    /**
     * All parameters are forwarded unchanged to transferFileTask on the transport's scope.
     */
    override fun transferFile(direction: Int, absoluteSourcePath: String, sourcePath: String, destinationPath: String, hasActiveSession: Boolean, isSingleFileTransferOrUpload: Boolean, sourceSftpManager: SftpManager, destinationSftpManager: SftpManager, sftpProgressMonitor: SftpProgressMonitor, sftpActionsListener: OnLibTermiusSftpSessionActionListener) {
        scope.launch {
            transferFileTask(isSingleFileTransferOrUpload, direction, destinationSftpManager, sourcePath, hasActiveSession, sftpActionsListener, destinationPath, absoluteSourcePath, sourceSftpManager, sftpProgressMonitor)
        }
    }

    /**
     * Size calculation runs in getSizeFileModelsTask on the transport's scope; the listener gets
     * its result from there.
     */
    override fun getGetSizeFileModels(direction: Int, hasActiveSession: Boolean, path: String, fileSystemEntries: MutableList<FileModel>, sftpActionsListener: OnLibTermiusSftpSessionActionListener) {
        scope.launch {
            getSizeFileModelsTask(fileSystemEntries, sftpActionsListener, direction, hasActiveSession, path)
        }
    }

    /**
     * The callback is never called, so a caller waiting on it gets no answer.
     */
    override fun fetchStorageClass(keySuffix: String?, callback: BaseSftpManager.StorageClassCallback?) {
        // not supported for private storage
    }

    override fun changeStorageClass(keySuffix: String?, newStorageClass: StorageClass?, callback: BaseSftpManager.StorageClassCallback?) {
        // not supported for private storage
    }
}
