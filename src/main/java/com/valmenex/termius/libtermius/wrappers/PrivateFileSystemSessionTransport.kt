/*
 * Serves a file-browser session over the app's private folder (the "private" subfolder of the
 * files directory), through the same transport interface that remote sessions implement. Paths are
 * slash-separated strings relative to that folder. prepareDocumentFileFromPath and
 * prepareDirectoryDocumentFileFromPath resolve a path by listing each folder and matching child
 * names, and prepareCurrentPath turns a DocumentFile back into a path. Most requests run as
 * coroutines on a single-thread dispatcher, so they execute one at a time in launch order and
 * answer through the listener they were given. changePath is the only request that moves
 * currentDocumentFile and currentPath, and rename searches inside that folder.
 */
package com.valmenex.termius.libtermius.wrappers

import android.text.TextUtils
import android.view.View
import androidx.documentfile.provider.DocumentFile
import app.sftp.file.FileModel
import app.sftp.file.FileModelFactory
import app.terminal.model.SortOrder
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.Bucket
import com.amazonaws.services.s3.model.StorageClass
import com.valmenex.termius.libtermius.sftp.IFileStreamController
import com.valmenex.termius.libtermius.sftp.IReadFileCallback
import com.valmenex.termius.libtermius.sftp.IWriteFileCallback
import com.valmenex.termius.libtermius.wrappers.sftp.FileSystemSessionTransport
import com.valmenex.termius.libtermius.wrappers.sftp.LocalFileReader
import com.valmenex.termius.libtermius.wrappers.sftp.OnLibTermiusSftpSessionActionListener
import com.valmenex.termius.libtermius.wrappers.sftp.SftpFileTransfer
import com.valmenex.termius.libtermius.wrappers.sftp.SftpManager
import com.valmenex.termius.libtermius.wrappers.sftp.callbacks.LsCallback
import com.valmenex.termius.libtermius.wrappers.sftp.callbacks.ScanFolderCallback
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.sftp.BaseSftpManager
import com.server.auditor.ssh.client.sftp.SftpProgressMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong

class PrivateFileSystemSessionTransport : FileSystemSessionTransport() {

    companion object {
        /**
         * changePath treats any path containing this text as a step up from the current folder to
         * its parent, wherever the text appears in the path.
         */
        private const val parentFolderAlias = ".."
        private const val pathDivider = "/"
        private const val pathFormat = "%s/%s"
        /**
         * Sent as the error text for every changeMode request, since no permission change happens
         * here.
         */
        private const val changeModeIsNotSupported = "Change mode is not supported"
        private const val emptyString = ""
        /**
         * A path starting with this prefix loses its first character in changePath, so "//docs"
         * becomes "/docs".
         */
        private const val incorrectPrefix = "//"

        /** The removal answer's detail buttons; a local removal has nothing more to show. */
        @JvmStatic
        fun onRemoveClick(view: View?) {
        }

        /**
         * Like onRemoveClick, an empty handler that ignores the possibly null view.
         */
        @JvmStatic
        fun onRemoveConfirmClick(view: View?) {
        }
    }

    // Init
    private val superJob = SupervisorJob()
    /**
     * With a single thread, coroutines launched on scope never overlap, so each request sees the
     * state left by the one before. getCurrentPath and getLocalCurrentFile read that state from
     * the caller's thread instead.
     */
    private val dispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()
    /**
     * The SupervisorJob keeps one failing request from cancelling the scope or its other requests.
     * dispose cancels it.
     */
    private val scope = CoroutineScope(dispatcher + superJob)

    // Local storage root & current path
    private val rootDocumentFile: DocumentFile
    /**
     * Replaced only by changePath; rename looks up its entries here.
     */
    private var currentDocumentFile: DocumentFile
    /**
     * Holds the normalised path string from the last changePath, kept separately from
     * currentDocumentFile.
     */
    private var currentPath: String

    init {
        // The root is the "private" folder under the app's files directory. Both the current
        // folder and the current path start at it, the path as "/".
        val rootFile = File(TermiusApplication.getAppContext().filesDir.toString()+ "/private")
        rootDocumentFile = DocumentFile.fromFile(rootFile)
        currentDocumentFile = rootDocumentFile
        currentPath = pathDivider
    }

    override fun getLocalRootFile() = rootDocumentFile

    override fun getLocalCurrentFile() = currentDocumentFile

    override fun disconnect() {
        // Private storage, do not need to disconnect
    }

    override fun connect() {
        // Private storage, do not need to connect
    }

    override fun getS3Client(): AmazonS3Client? {
        // Private storage, do not need client for AWS
        return null
    }

    /**
     * Returns the path stored by the last changePath, or "/" (the storage root, as
     * requestHomePath gives it) before any change.
     */
    override fun getCurrentPath() = currentPath

    override fun getS3Bucket(): Bucket? {
        // Private storage, do not need Bucket for AWS
        return null
    }

    /**
     * Always true, because connect and disconnect have no link to open or close.
     */
    override fun isConnected() = true

    /**
     * No writer is given for this storage.
     */
    override fun getFileWriter(path: String, mode: Int, writeCallback: IWriteFileCallback): IFileStreamController? = null

    /**
     * Walks up the parent chain, prepending each named ancestor followed by "/", then adds a
     * leading "/". The entry's own name is not included, and ancestors with a null name are
     * skipped. For an entry inside b, which is inside a, with a having no parent, the result is
     * "/a/b/". An entry with no parent gives "/".
     */
    private fun prepareCurrentPath(localDocumentEntry: DocumentFile): String {
        var parentFolder: DocumentFile? = localDocumentEntry.parentFile
        val builder = StringBuilder()
        while (parentFolder != null) {
            if (parentFolder.name != null) {
                builder.insert(0, pathDivider)
                builder.insert(0, parentFolder.name)
            }
            parentFolder = parentFolder.parentFile
        }
        builder.insert(0, pathDivider)
        // Get string presentation of total relative path
        val totalPath = builder.toString()
        return totalPath
    }

    /**
     * Lists one folder level for the recursive scan. The folder is found at path + separator +
     * entry name. Each child's name is prefixed with the entry's name, so "docs" yields
     * "docs/a.txt", and names keep growing as the scan descends. A path that does not resolve to a
     * directory gives an empty list.
     */
    private fun lsDirectory(path: String, lsCurrentEntry: FileModel): MutableList<FileModel> {
        val result: MutableList<FileModel> = ArrayList()
        val currentEntry = prepareDocumentFileFromPath("$path${File.separator}${lsCurrentEntry.name}")
        if (currentEntry.isDirectory) {
            currentEntry.listFiles()
                .map {
                    FileModelFactory.fromFileAttributes(it).apply {
                        this.name = "${lsCurrentEntry.name}/${it.name}"
                    }
                }
                .toCollection(result)
        }
        return result
    }

    /**
     * Never returns null. "/" is the root. Otherwise every part is matched against the children of
     * the folder reached so far, and a part with no match leaves that folder unchanged.
     * "/docs/missing" splits into "", "docs" and "missing": the empty part matches nothing, "docs"
     * is entered, "missing" is skipped, and the result is the docs folder. An empty string
     * resolves to the root.
     */
    private fun prepareDocumentFileFromPath(path: String): DocumentFile {
        if (path == pathDivider) {
            return rootDocumentFile
        }
        // Make list of relative path parts
        val relativePathParts = path.split(pathDivider)

        var currentRelativeFolder: DocumentFile
        var currentRelativePathPart: String

        // First entry is current root path
        currentRelativeFolder = rootDocumentFile

        for (currentRelativePathPartIndex in relativePathParts.indices) {
            currentRelativePathPart = relativePathParts[currentRelativePathPartIndex]
            // ls folder
            for (relativeEntry in currentRelativeFolder.listFiles()) {
                if (relativeEntry.name != null && relativeEntry.name == currentRelativePathPart) {
                    currentRelativeFolder = relativeEntry
                    break
                }
            }
        }

        return currentRelativeFolder
    }

    /**
     * Unlike prepareDocumentFileFromPath, this returns the entry named by the last part, or null
     * when that part has no match in the folder reached by then. Unmatched earlier parts are
     * skipped in the same way. "/docs/a.txt" returns a.txt inside docs. "/" splits into two empty
     * parts, so it returns null.
     */
    private fun prepareDirectoryDocumentFileFromPath(path: String): DocumentFile? {
        // Make list of relative path parts
        val relativePathParts = path.split(pathDivider)
        val totalSize = relativePathParts.size

        var currentRelativeFolder: DocumentFile
        var currentRelativePathPart: String

        // First entry is current root path
        currentRelativeFolder = rootDocumentFile

        // Cycle for all parts of relative path
        for (currentRelativePathPartIndex in relativePathParts.indices) {
            currentRelativePathPart = relativePathParts[currentRelativePathPartIndex]
            // ls folder
            for (relativeEntry in currentRelativeFolder.listFiles()) {
                if (relativeEntry.name != null && relativeEntry.name == currentRelativePathPart) {
                    // Only the last part's match is returned; a match on an earlier part just
                    // moves down into that entry.
                    if (currentRelativePathPartIndex == (relativePathParts.size - 1)) {
                        return relativeEntry
                    } else {
                        currentRelativeFolder = relativeEntry
                    }
                    break
                }
            }
            // No files or entries
            if (currentRelativePathPartIndex + 1 > (totalSize - 1)) {
                return null
            }
        }
        return null
    }

    /**
     * Appends the folder's children to the caller's fileSystemEntries without clearing it first,
     * sorts them, then copies them into the reported list. Entries the caller passed in are
     * therefore reported as well. A path that does not resolve to a directory reports an empty
     * list, also with an empty error string.
     */
    override fun listPath(
        sortType: SortOrder,
        fileSystemEntries: MutableList<FileModel>,
        path: String,
        sftpActionsListener: OnLibTermiusSftpSessionActionListener
    ) {
        scope.launch {
            val outputFileList: MutableList<FileModel> = ArrayList()
            val documentFolder = prepareDocumentFileFromPath(path)

            if (documentFolder.isDirectory) {
                for (file in documentFolder.listFiles()) {
                    fileSystemEntries.add(FileModelFactory.fromFileAttributes(file))
                }

                // The sort is given the folder's ancestor path built by prepareCurrentPath, not
                // the requested path string.
                FileModelFactory.sortEntries(fileSystemEntries, prepareCurrentPath(documentFolder), sortType)

                outputFileList.addAll(fileSystemEntries)
            }

            sftpActionsListener.onLsRequestFinished(outputFileList, emptyString)
        }
    }

    override fun fetchStorageClass(
        absPath: String?,
        callback: BaseSftpManager.StorageClassCallback?
    ) {
        // Private storage, no need any special logic for storage class
    }

    override fun changeStorageClass(
        absPath: String,
        storageClass: StorageClass,
        callback: BaseSftpManager.StorageClassCallback
    ) {
        // Private storage, no need any special logic for storage class
    }

    /**
     * The parent is the text before the last "/", defaulting to "/" when there is none.
     * "/docs/new" creates "new" in docs, while "new" and "/new" both create it in the root.
     */
    override fun makeDirectory(path: String, sftpActionsListener: OnLibTermiusSftpSessionActionListener) {
        scope.launch {
            val documentFolder = prepareDocumentFileFromPath(path.substringBeforeLast(pathDivider, pathDivider))
            val relativePathToCreateFolder = path.split(pathDivider)

            if (relativePathToCreateFolder.isNotEmpty()) {
                // The folder is created inside the deepest existing folder that the path's parent
                // resolves to, and takes the path's last part as its name.
                val newCreatedFolder = documentFolder.createDirectory(relativePathToCreateFolder[relativePathToCreateFolder.size - 1])
                // createDirectory gives null on failure, so a null result and a folder that does
                // not exist both report the cannot-create message.
                if (newCreatedFolder?.exists() == true) {
                    sftpActionsListener.onMkDirRequestFinished(emptyString)
                } else {
                    sftpActionsListener.onMkDirRequestFinished(TermiusApplication.getAppContext().getString(R.string.private_storage_cannot_create_dir))
                }
            }
        }
    }

    /**
     * Adds up the sizes already stored in the given models without reading the disk. The path and
     * flags are only passed back to the listener. Folders count with whatever size their model
     * holds.
     */
    override fun getGetSizeFileModels(
        direction: Int,
        isFileTransferBetweenRemoteHosts: Boolean,
        path: String,
        fileSystemEntries: MutableList<FileModel>,
        sftpActionsListener: OnLibTermiusSftpSessionActionListener
    ) {
        scope.launch {
            val totalSize = AtomicLong(0)

            fileSystemEntries.forEach {
                totalSize.addAndGet(it.size)

            }

            sftpActionsListener.onRequestSizeExecuted(direction, isFileTransferBetweenRemoteHosts, path, totalSize.get())
        }
    }

    /**
     * Collects a breadth-first list of every entry below initialEntries. Each round adds all
     * entries to resultList, lists each directory one level down with lsDirectory, and recurses on
     * all the children found once every directory of that round has been counted. A round without
     * directories calls scanFinished. From [docs, a.txt], the first round adds both, the next adds
     * docs/b.txt and docs/sub, and so on.
     */
    private suspend fun scanEntries(
        absPath: String,
        resultList: MutableList<FileModel>,
        initialEntries: List<FileModel>,
        callback: ScanFolderCallback,
        localScope: CoroutineScope
    ) {
        val directories = ArrayList<FileModel>()
        val files = ArrayList<FileModel>()

        initialEntries.forEach {
            if (it.isDirectory) {
                resultList.add(it)
                directories.add(it)
            } else {
                resultList.add(it)
            }
        }

        if (directories.isEmpty()) {
            callback.scanFinished()
        } else {
            val size = directories.size
            val lsCallback = object: LsCallback {
                // Counts the directories of this round that have answered. Every increment runs in
                // a coroutine on localScope's single thread, so the next round starts once, when
                // the count reaches size.
                var callbacksCounter = 0

                override fun lsFinishedSuccess(foundEntriesByLs: List<FileModel>) {
                    localScope.launch {
                        // Children of all directories in this round gather into one list, which
                        // becomes the next round's input.
                        files.addAll(foundEntriesByLs)
                        callbacksCounter++

                        if (callbacksCounter == size) {
                            scanEntries(
                                absPath,
                                resultList,
                                files,
                                callback,
                                localScope
                            )
                        }
                    }
                }

                // Counts a directory as answered without adding entries, so the next round can
                // still start once all are accounted for.
                override fun lsFinishedError() {
                    localScope.launch {
                        callbacksCounter++

                        if (callbacksCounter == size) {
                            scanEntries(
                                absPath,
                                resultList,
                                files,
                                callback,
                                localScope
                            )
                        }
                    }
                }
            }

            // Each listing runs right away on this thread, and its result is queued as a coroutine
            // on localScope. The counting therefore happens after every directory of this round
            // has been listed.
            directories.forEach { lsCallback.lsFinishedSuccess(lsDirectory(absPath, it)) }
        }
    }

    /**
     * Expands the chosen entries into a flat list of them and everything beneath them, and reports
     * that list with the flags and path unchanged. Passing this coroutine as localScope keeps the
     * nested launches on the same single-thread dispatcher.
     */
    override fun prepareListForDeleteAndGet(
        direction: Int,
        isFilesForRemoving: Boolean,
        isFileTransferBetweenRemoteHosts: Boolean,
        absPath: String,
        initialFileSystemEntries: MutableList<FileModel>,
        sftpActionsListener: OnLibTermiusSftpSessionActionListener
    ) {
        scope.launch {
            val resultList = ArrayList<FileModel>()

            val scanCallback = object : ScanFolderCallback {
                override fun scanFinished() {
                    sftpActionsListener.onFilesListPrepared(
                        direction,
                        isFilesForRemoving,
                        isFileTransferBetweenRemoteHosts,
                        absPath,
                        resultList
                    )
                }
            }

            scanEntries(absPath, resultList, initialFileSystemEntries, scanCallback, this)
        }
    }

    override fun remove(path: String, isDir: Boolean, sftpActionsListener: OnLibTermiusSftpSessionActionListener) {
        scope.launch {
            // Only an entry found at the path itself is removed, never an ancestor or the root. A
            // path that no longer exists resolves to null and counts as removed.
            val documentFileToDelete = prepareDirectoryDocumentFileFromPath(path.trimEnd('/'))

            // isDir only chooses the listener callback and message. On a folder failure the path
            // and the confirm listener are handed back; on success both strings are empty.
            if (isDir) {
                if (documentFileToDelete == null || documentFileToDelete.delete()) {
                    sftpActionsListener.onRmDirRequestFinished(
                        emptyString,
                        emptyString,
                        RemoveClickListener.INSTANCE
                    )
                } else {
                    sftpActionsListener.onRmDirRequestFinished(
                        TermiusApplication.getAppContext().getString(R.string.private_storage_cannot_rm_dir),
                        path,
                        RemoveConfirmClickListener.INSTANCE
                    )
                }
            } else {
                if (documentFileToDelete == null || documentFileToDelete.delete()) {
                    sftpActionsListener.onRmRequestFinished(emptyString, path)
                } else {
                    sftpActionsListener.onRmRequestFinished(
                        TermiusApplication.getAppContext().getString(R.string.private_storage_cannot_rm_file),
                        path
                    )
                }
            }
        }
    }

    /**
     * Only direct children of the current folder are searched, by the last part of path; newPath's
     * last part is the new name. A missing entry reports the same message as a failed rename.
     */
    override fun rename(path: String, newPath: String, sftpActionsListener: OnLibTermiusSftpSessionActionListener) {
        scope.launch {
            var fileToRename: DocumentFile? = null

            // Names are compared as whole strings, so only the last part of path can match, and
            // the first matching child is used.
            for (currentFile in currentDocumentFile.listFiles()) {
                if (currentFile.name != null && currentFile.name == path.substringAfterLast('/')) {
                    fileToRename = currentFile
                    break
                }
            }

            fileToRename?.let {
                // renameTo gets only the last part of newPath, so the entry keeps its folder.
                if (it.renameTo(newPath.substringAfterLast('/'))) {
                    sftpActionsListener.onRenameRequestFinished(emptyString)
                } else {
                    sftpActionsListener.onRenameRequestFinished(TermiusApplication.getAppContext().getString(R.string.private_storage_unable_rename, path))
                }
            } ?: run {
                sftpActionsListener.onRenameRequestFinished(TermiusApplication.getAppContext().getString(R.string.private_storage_unable_rename, path))
            }
        }
    }

    override fun changeMode(
        path: String,
        mode: Int,
        sftpActionsListener: OnLibTermiusSftpSessionActionListener
    ) {
        // Answers at once on the caller's thread, without launching a coroutine.
        sftpActionsListener.onChangeModeRequestFinished(changeModeIsNotSupported)
    }

    override fun requestHomePath(sftpActionsListener: OnLibTermiusSftpSessionActionListener) {
        scope.launch {
            // Reports the root's path as built by prepareCurrentPath.
            sftpActionsListener.onGetHomePathRequestFinished(prepareCurrentPath(rootDocumentFile))
        }
    }

    /**
     * Resolves and stores a new current folder and path, then reports the path. A path containing
     * ".." moves the current folder to its parent and rebuilds the path string without its last
     * two parts. A path starting with "//" drops one slash. Any other path is kept as given.
     */
    override fun changePath(path: String, sftpActionsListener: OnLibTermiusSftpSessionActionListener) {
        scope.launch {
            var currentParentFile: DocumentFile? = null
            val resultPath: String
            var currentPathInner = path

            if (currentPathInner.contains(parentFolderAlias)) {
                currentParentFile = currentDocumentFile.parentFile
                // Path contains ".." folder - means that need returns to current parent
                val parts = currentPathInner.split("/")
                if (parts.isNotEmpty()) {
                    currentPathInner = pathDivider
                    // The loop keeps the parts before the last two. "/docs/sub/.." splits into "",
                    // "docs", "sub" and "..", so partsSize is 2: index 0 is empty and skipped,
                    // index 1 adds "docs", and the loop stops, giving "/docs". "/docs/.." gives
                    // partsSize 1 and "/".
                    val partsSize = parts.size - 2
                    if (partsSize > 0) {
                        for (i in parts.indices) {
                            if (!TextUtils.isEmpty(parts[i])) {
                                currentPathInner += parts[i]
                                // Index size-3 is the last kept part, so no slash follows it.
                                if (i != parts.size - 3) {
                                    currentPathInner += pathDivider
                                }
                            }

                            // Check finish cycle condition
                            if (i + 1 >= partsSize) {
                                break
                            }
                        }
                    } else {
                        currentPathInner = pathDivider
                    }
                }
                resultPath = currentPathInner
            } else if (currentPathInner.startsWith(incorrectPrefix)) {
                // Peculiarity of starts with '/' symbol
                currentPathInner = currentPathInner.substring(1)
                resultPath = currentPathInner
            } else {
                resultPath = currentPathInner
            }

            // Saving result of current DocumentFile
            currentDocumentFile = currentParentFile ?: prepareDocumentFileFromPath(resultPath)

            // Saving current path as is for opened connection
            currentPath = resultPath
            // The same normalised string that is stored in currentPath is sent to the listener.
            sftpActionsListener.onGetPathRequestFinished(resultPath)
        }
    }

    override fun getLogger(): ConnectionLogger {
        // A new logger is made on each call.
        return ConnectionLogger()
    }

    /**
     * The path is resolved twice: to the deepest existing folder, and to the exact entry named by
     * its last part. When both give the same URI, the folder already exists and the transfer is
     * reported as done. Otherwise a folder named after the last part is created inside that
     * deepest folder. A failed creation reports error code 0.
     */
    override fun transferDirectory(
        direction: Int,
        isLastFileEntry: Boolean,
        path: String,
        sftpActionsListener: OnLibTermiusSftpSessionActionListener
    ) {
        scope.launch {
            val sourceDirectoryDocumentFile = prepareDocumentFileFromPath(path)
            val destinationDirectoryDocumentFile = prepareDirectoryDocumentFileFromPath(path)

            // First, check equality of URIs
            if (destinationDirectoryDocumentFile != null && sourceDirectoryDocumentFile.uri == destinationDirectoryDocumentFile.uri) {
                sftpActionsListener.onFileTransferred(direction, isLastFileEntry)
            } else {
                // Second, create folder with the same name in destination folder
                val relativePathToTransferFolder = path.split(pathDivider)
                if (relativePathToTransferFolder.isNotEmpty()) {
                    val newTransferredFolder =
                        sourceDirectoryDocumentFile.createDirectory(relativePathToTransferFolder[relativePathToTransferFolder.size - 1])
                    if (newTransferredFolder?.exists() == true) {
                        sftpActionsListener.onFileTransferred(direction, isLastFileEntry)
                    } else {
                        sftpActionsListener.onError(0)
                    }
                } else {
                    sftpActionsListener.onError(0)
                }
            }
        }
    }

    /**
     * Runs on this transport's scope. Directories are handed to the destination session's
     * transferDirectory, and files to a new SftpFileTransfer. For directions 0, 1, 5, 6, 7 and 8
     * the directory path joins the destination's current path and sourcePath, so "/docs" and
     * "photos" give "/docs/photos". Directions 2, 3 and 4 use destinationPath as given. Any other
     * direction of a directory reports nothing.
     */
    override fun transferFile(
        direction: Int,
        absoluteSourcePath: String,
        sourcePath: String,
        destinationPath: String,
        isLastFile: Boolean,
        isDirectory: Boolean,
        sourceSftpManager: SftpManager,
        destinationSftpManager: SftpManager,
        sftpProgressMonitor: SftpProgressMonitor,
        sftpActionsListener: OnLibTermiusSftpSessionActionListener
    ) {
        scope.launch {
            if (isDirectory) {
                when (direction) {
                    0, 1, 5, 6, 7, 8 -> {
                        val path = String.format(
                            pathFormat,
                            destinationSftpManager.fileSystemSession.currentPath,
                            sourcePath
                        )
                        destinationSftpManager.fileSystemSession.transferDirectory(
                            direction,
                            isLastFile,
                            path,
                            sftpActionsListener
                        )
                    }

                    2, 3, 4 -> {
                        destinationSftpManager.fileSystemSession.transferDirectory(
                            direction,
                            isLastFile,
                            destinationPath,
                            sftpActionsListener
                        )
                    }

                    else -> {}
                }
            } else {
                SftpFileTransfer(
                    direction,
                    absoluteSourcePath,
                    sourcePath,
                    destinationPath,
                    isLastFile,
                    sourceSftpManager,
                    destinationSftpManager,
                    sftpProgressMonitor,
                    sftpActionsListener
                ).startTransfer()
            }
        }
    }

    /**
     * Has no effect here.
     */
    override fun cancelTransferring() {}

    override fun getFileReader(path: String, readCallback: IReadFileCallback): IFileStreamController {
        // Made synchronously, from the root folder and the given path, without using scope.
        return LocalFileReader(rootDocumentFile, path, readCallback)
    }

    /**
     * Cancels the job shared by every launched request, then closes the single-thread pool that
     * runs them.
     */
    override fun dispose() {
        superJob.cancel()
        dispatcher.close()
    }
}
