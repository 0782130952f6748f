/*
 * Presents one S3 bucket as a browsable file system, treating object keys as a directory tree. A
 * listing fetches every page of the bucket's object list on a single worker thread. It then
 * rebuilds an in-memory index of all keys, and parseS3Finished turns the children of the requested
 * prefix into FileModel entries for the listener. Removing, creating folders, renaming and
 * changing storage class each launch a coroutine on a main-thread scope and run the SDK call on
 * the same worker. Folder scans for delete and size requests, and storage-class lookups, read only
 * the cached index, so they reflect the last completed listing. currentPath, set by changePath,
 * resolves the relative names used by rename and child listing.
 */
package app.sftp.listing

import android.view.View
import android.text.TextUtils
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.AmazonS3Exception
import com.amazonaws.services.s3.model.Bucket
import com.amazonaws.services.s3.model.CopyObjectResult
import com.amazonaws.services.s3.model.S3ObjectSummary
import com.amazonaws.services.s3.model.StorageClass
import com.valmenex.termius.libtermius.sftp.IFileStreamController
import com.valmenex.termius.libtermius.sftp.IReadFileCallback
import com.valmenex.termius.libtermius.sftp.IWriteFileCallback
import com.valmenex.termius.libtermius.wrappers.ConnectionLogger
import com.valmenex.termius.libtermius.wrappers.sftp.FileSystemSessionTransport
import com.valmenex.termius.libtermius.wrappers.sftp.OnLibTermiusSftpSessionActionListener
import com.valmenex.termius.libtermius.wrappers.sftp.SftpFileTransfer
import com.valmenex.termius.libtermius.wrappers.sftp.SftpManager
import com.valmenex.termius.libtermius.wrappers.sftp.callbacks.CalculateSizeCallback
import com.valmenex.termius.libtermius.wrappers.sftp.callbacks.LsCallback
import com.valmenex.termius.libtermius.wrappers.sftp.callbacks.S3ParseCallback
import com.valmenex.termius.libtermius.wrappers.sftp.callbacks.ScanFolderCallback
import com.server.auditor.ssh.client.sftp.BaseSftpManager
import com.server.auditor.ssh.client.sftp.SftpProgressMonitor
import app.sftp.file.FileModel
import app.sftp.file.FileModelFactory
import app.terminal.model.SortOrder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Executors

/**
 * The class is its own S3ParseCallback: fullRefreshList is handed this, so a rebuilt index flows
 * straight into parseS3Finished.
 */
class S3SessionTransport(private val mAmazonS3Client: AmazonS3Client,
                         private val mBucket: Bucket) : FileSystemSessionTransport(),
        S3ParseCallback {

    /**
     * A SupervisorJob keeps one failed coroutine from cancelling the others, and disconnect
     * cancels it to drop whatever is still queued.
     */
    private val job = SupervisorJob()
    /**
     * Work starts on Dispatchers.Main, so code after each withContext, including listener calls,
     * resumes on the Android main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)
    /**
     * A single thread runs every blocking S3 request, so requests run one at a time in the order
     * they were dispatched, and pages of one listing stay in sequence.
     */
    private val dispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()

    /**
     * Holds a leading slash; changePath always rebuilds it as "/" plus the rest.
     */
    private var currentPath = "/"

    /**
     * Replaced as a whole by resetIndex and buildIndex; readers such as listChildren and
     * fetchStorageClass see whichever instance is current.
     */
    private var index = S3ObjectIndex()
    /**
     * Gives the date column a three-letter English month, two-digit day and four-digit year,
     * computed in UTC so it does not shift with the device zone.
     */
    private val dateFormat = SimpleDateFormat("MMM dd yyyy", Locale.ENGLISH).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    /**
     * Counts listPath calls since the last changePath, which sets it back to zero.
     */
    private var listCount = 0
    private var pendingPrefix: String? = null

    /**
     * After this, every lookup in the index misses until the next listing finishes.
     */
    private fun resetIndex() {
        index = S3ObjectIndex()
    }

    // Builds an "ls -l" like description line for an S3 entry.
    private fun formatLongName(node: S3ObjectNode): String = buildString {
        val summary = node.summary
        // Directory nodes get "-" even when a folder-marker object gives them a summary; a file's
        // storage class becomes lowercase with underscores, so "STANDARD" prints as "standard".
        if (summary != null && !node.isDirectory) {
            append(summary.storageClass.replace(" ", "_").lowercase(Locale.ENGLISH))
        } else {
            append('-')
        }
        // A file with no children counts one link. Example: a file with class STANDARD and size 42
        // yields "standard 1  -  -   42  " followed by its date, and a directory with three
        // children yields "- 3  -  -   ".
        var links = node.children.size
        if (links == 0 && !node.isDirectory) links = 1
        append(' '); append(links)
        append(' '); append(' '); append('-')
        append(' '); append(' ')
        append('-'); append(' '); append(' '); append(' ')
        append(node.size)
        // The object's own date wins over the node's date. A node with neither prints three
        // question marks, keeping the three date fields in place.
        if (summary != null) {
            append(' ')
            append(' ')
            append(dateFormat.format(summary.lastModified))
        } else {
            val date = node.lastModified
            if (date == null) {
                append(' ')
                append(' ')
                append("? ? ?")
            } else {
                append(' ')
                append(' ')
                append(dateFormat.format(date))
            }
        }
    }

    /**
     * The bucket root is the home path; no request is made.
     */
    override fun requestHomePath(sftpActionsListener: OnLibTermiusSftpSessionActionListener) {
        sftpActionsListener.onGetHomePathRequestFinished("/")
    }

    /**
     * Always true: the session keeps no connection state, and the client connects per request.
     */
    override fun isConnected(): Boolean {
        return true
    }

    override fun getS3Bucket(): Bucket {
        return mBucket
    }

    override fun getS3Client(): AmazonS3Client {
        return mAmazonS3Client
    }

    /**
     * Connecting only empties the index; nothing is fetched until listPath runs.
     */
    override fun connect() {
        reinitIndex()
    }

    /**
     * Cancels coroutines still in the scope, then shuts down the client and closes the worker. The
     * transport cannot issue further S3 requests after this.
     */
    override fun disconnect() {
        job.cancel()
        mAmazonS3Client.shutdown()
        dispatcher.close()
    }

    /**
     * Releases only the worker thread and leaves the scope and client as they are.
     */
    override fun dispose() {
        dispatcher.close()
    }

    /**
     * A new logger is built on each call, so nothing logged is kept between calls.
     */
    override fun getLogger(): ConnectionLogger {
        return ConnectionLogger()
    }

    /**
     * Flattens the selected entries, plus everything the cached index holds beneath the selected
     * directories. It then returns the list with the original arguments unchanged.
     */
    override fun prepareListForDeleteAndGet(mode: Int, recursive: Boolean, force: Boolean, absPath: String, initialFileSystemEntries: List<FileModel>, sftpActionsListener: OnLibTermiusSftpSessionActionListener) {
        val list = ArrayList<FileModel>()
        scanFolders(list, initialFileSystemEntries, object : ScanFolderCallback {
            override fun scanFinished() {
                sftpActionsListener.onFilesListPrepared(
                        mode, recursive, force, absPath, list
                )
            }
        })
    }

    override fun getCurrentPath(): String {
        return currentPath
    }

    /**
     * A remote bucket has no local DocumentFile, so both local-file getters return null.
     */
    override fun getLocalCurrentFile(): androidx.documentfile.provider.DocumentFile? {
        return null
    }

    override fun getLocalRootFile(): androidx.documentfile.provider.DocumentFile? {
        return null
    }

    // Lists all objects of the bucket page by page, then rebuilds the index.
    private fun fullRefreshList(
            callback: S3ParseCallback,
            sortType: SortOrder,
            fileSystemEntries: List<FileModel>,
            path: String,
            listener: OnLibTermiusSftpSessionActionListener
    ) {
        // Both branches fetch every page of the whole bucket. Each page is requested on the single
        // S3 thread, and the loop runs until isTruncated is false. An exception ends the refresh
        // and reports an error to the listener.
        if (pendingPrefix == null) {
            // Each withContext moves one request to the worker and resumes on Main, so buildIndex
            // and listener callbacks run on the main thread.
            scope.launch {
                try {
                    var listing = withContext(dispatcher) {
                        mAmazonS3Client.listObjects(mBucket.name)
                    }
                    // The first page is copied into a mutable list, and later pages are appended
                    // in order, so allSummaries ends up holding every key in the bucket.
                    val allSummaries = ArrayList(listing.objectSummaries)
                    while (listing.isTruncated) {
                        listing = withContext(dispatcher) {
                            // The previous listing is passed in so the SDK continues from its
                            // marker instead of starting over.
                            mAmazonS3Client.listNextBatchOfObjects(listing)
                        }
                        allSummaries.addAll(listing.objectSummaries)
                    }

                    // The index covers the whole bucket whatever the path, and path only chooses
                    // which children parseS3Finished reports.
                    buildIndex(allSummaries, callback, sortType, fileSystemEntries, path, listener)
                } catch (e: Exception) {
                    listener.onError(-1)
                }
            }
        } else {
            scope.launch {
                try {
                    var listing = withContext(dispatcher) {
                        mAmazonS3Client.listObjects(mBucket.name)
                    }
                    val allSummaries = ArrayList(listing.objectSummaries)
                    while (listing.isTruncated) {
                        listing = withContext(dispatcher) {
                            mAmazonS3Client.listNextBatchOfObjects(listing)
                        }
                        allSummaries.addAll(listing.objectSummaries)
                    }

                    buildIndex(allSummaries, callback, sortType, fileSystemEntries, path, listener)
                } catch (e: Exception) {
                    listener.onError(-1)
                }
            }
        }
    }

    override fun listPath(sortType: SortOrder, fileSystemEntries: List<FileModel>, path: String, sftpActionsListener: OnLibTermiusSftpSessionActionListener) {
        listCount++

        val trimmedPath = if (path.startsWith("/")) path.substring(1) else path

        // The refresh runs in a coroutine, so this catch only sees exceptions thrown while
        // starting it; request failures are reported from inside fullRefreshList.
        try {
            if (index.isLoaded || listCount >= 1) {
                fullRefreshList(this, sortType, fileSystemEntries, trimmedPath, sftpActionsListener)
            }
        } catch (e: AmazonS3Exception) {
            sftpActionsListener.onError(-1)
        }
    }

    /**
     * Answers from the cached index without a network call, and calls back before returning.
     */
    private fun listChildren(entry: FileModel, callback: LsCallback) {
        val files = ArrayList<FileModel>()
        val root = index.root()
        var path = currentPath
        if (path.startsWith("/")) {
            path = path.substring(1)
        }
        if (!TextUtils.isEmpty(path)) {
            path += '/'
        }
        // Example: with currentPath "/docs" and entry "img", the lookup key is "docs/img/". At the
        // root, currentPath "/" becomes "" and the key is just "img/".
        val dir = root.find(path + entry.name + "/")
        if (dir != null) {
            // Child names are prefixed with the entry's name, such as "img/a.png", so the next
            // scan round can resolve them again against currentPath.
            for (child in dir.children) {
                files.add(
                        FileModel(
                                entry.name + "/" + child.name,
                                formatLongName(child),
                                child.size,
                                child.isDirectory, 0
                        )
                )
            }
        }
        // A directory missing from the index still reports success, with an empty list.
        callback.lsFinishedSuccess(files)
    }

    private fun buildIndex(
            objects: List<S3ObjectSummary>,
            callback: S3ParseCallback,
            sortType: SortOrder,
            fileSystemEntries: List<FileModel>,
            path: String,
            listener: OnLibTermiusSftpSessionActionListener
    ) {
        // Starts from an empty index so keys deleted since the last listing disappear.
        index = S3ObjectIndex()
        for (summary in objects) {
            // A key that is exactly "/" is not added to the index.
            if (!TextUtils.equals("/", summary.key)) {
                index.add(summary.key, summary)
            }
        }
        // Called directly, so parseS3Finished runs on the same main-thread coroutine.
        callback.parseS3Finished(sortType, fileSystemEntries, path, listener)
    }

    override fun parseS3Finished(sortType: SortOrder, fileSystemEntries: MutableList<FileModel>, path: String, sftpActionsListener: OnLibTermiusSftpSessionActionListener) {
        // Example: "docs" becomes "docs/" while an empty path stays "", which looks up the root
        // node.
        var prefix = path.trimStart('/')
        if (!TextUtils.isEmpty(prefix)) {
            prefix += "/"
        }
        val dir = index.root().find(prefix)
        if (dir != null) {
            for (child in dir.children) {
                // Entries are appended to the caller's list, so anything it already holds is kept
                // and sorted with them.
                fileSystemEntries.add(
                        FileModel(
                                child.name,
                                formatLongName(child),
                                child.summary?.size ?: 0L,
                                child.isDirectory, 0
                        )
                )
            }
        }
        // Sorting uses currentPath, not the path argument.
        FileModelFactory.sortEntries(fileSystemEntries, currentPath, sortType)
        sftpActionsListener.onLsRequestFinished(fileSystemEntries, "")
    }

    /**
     * Scans the cached index the same way as delete preparation and passes the flat list to the
     * size callback.
     */
    private fun calculateSizes(entries: List<FileModel>, callback: CalculateSizeCallback) {
        val result = ArrayList<FileModel>()
        scanFolders(result, entries, callback = object:ScanFolderCallback {
            override fun scanFinished() {
                callback.onLsResult(result)
            }
        })
    }

    // Collects all entries, descending into directories until no new directories are found.
    private fun scanFolders(dest: MutableList<FileModel>, entries: List<FileModel>, callback: ScanFolderCallback) {
        // Walks one level at a time: every entry goes into dest, each directory at this level is
        // listed, and the children of all of them gather in pendingNames. When the number of
        // answers equals the number of directories, the next level is scanned.
        val directories = ArrayList<FileModel>()
        val pendingNames = ArrayList<FileModel>()
        val scanSuccessCallback = object : LsCallback{
            private var count = 0

            // A failed listing counts as an answer, so one bad directory does not stall the scan.
            override fun lsFinishedError() {
                count++

                if (count == directories.size) {
                    scanFolders(dest, pendingNames, callback)
                }
            }

            override fun lsFinishedSuccess(result: List<FileModel>?) {
                // The non-null assertion holds for listChildren, which always passes a list.
                pendingNames.addAll(result!!)
                count++

                if (count == directories.size) {
                    // listChildren answers synchronously, so this recursion runs inside the last
                    // listChildren call, and each tree level adds stack frames. Example: [a/, f]
                    // puts both in dest, lists a to get [a/b], then scans [a/b], which has no
                    // directories and finishes.
                    scanFolders(dest, pendingNames, callback)
                }
            }
        }

        for (e in entries) {
            if (e.isDirectory) {
                dest.add(e)
                directories.add(e)
            } else {
                dest.add(e)
            }
        }
        if (directories.size!=0) {
            for (e in directories) {
                listChildren(e, scanSuccessCallback)
            }
        } else {
            // A level without directories ends the scan; an empty entries list finishes at once.
            callback.scanFinished()
        }
    }

    private fun reinitIndex() {
        resetIndex()
    }

    override fun remove(path: String, recursive: Boolean, sftpActionsListener: OnLibTermiusSftpSessionActionListener) {
        scope.launch {
            var name = path
            name = name.trimStart('/')

            // With recursive set, the key gets a trailing slash, and this call deletes only that
            // single folder-marker object.
            if (recursive) {
                if (!name.endsWith("/")) {
                    name += '/'
                }
                try {
                    withContext(dispatcher){
                        mAmazonS3Client.deleteObject(mBucket.name, name)
                    }
                    // Success sends empty texts with ActionClickListener.INSTANCE, and failure
                    // sends the message with RefreshClickListener.INSTANCE. AWS SDK errors extend
                    // RuntimeException, so they land here.
                    sftpActionsListener.onRmDirRequestFinished("", "", ActionClickListener.INSTANCE)
                } catch (e: RuntimeException) {
                    sftpActionsListener.onRmDirRequestFinished(e.localizedMessage, "", RefreshClickListener.INSTANCE)
                }
            } else {
                try {
                    withContext(dispatcher) {
                        mAmazonS3Client.deleteObject(mBucket.name, name)
                    }
                    sftpActionsListener.onRmRequestFinished("", "")
                } catch (e: RuntimeException) {
                    sftpActionsListener.onRmRequestFinished(e.localizedMessage, "")
                }
            }
        }
    }

    /**
     * S3 has no real folders: a zero-length object whose key ends in "/" stands for one. Example:
     * "/docs/new" is stored as key "docs/new/".
     */
    override fun makeDirectory(path: String, sftpActionsListener: OnLibTermiusSftpSessionActionListener) {
        var path = path
        path = path.trimStart('/')
        if (!path.endsWith("/")) {
            path += '/'
        }
        val key = path
        scope.launch {
            try {
                val objectResult = withContext(dispatcher) {
                    mAmazonS3Client.putObject(mBucket.name, key, "")
                }
                // A null result from putObject is reported as a failure, with a fixed message.
                if (objectResult != null) {
                    sftpActionsListener.onMkDirRequestFinished("")
                } else {
                    sftpActionsListener.onMkDirRequestFinished("Error during directory creation")
                }
            } catch (e: Exception) {
                sftpActionsListener.onMkDirRequestFinished(e.message)
            }
        }
    }

    override fun rename(path: String, newPath: String, sftpActionsListener: OnLibTermiusSftpSessionActionListener) {
        // Names are resolved against currentPath. Example: "/docs" and "a.txt" give key
        // "docs/a.txt", while at the root "//a.txt" trims to "a.txt".
        val sourcePath = "$currentPath/$path"
        val targetPath = "$currentPath/$newPath"
        scope.launch {
            val sourceKey = sourcePath.trimStart('/')
            val targetKey = targetPath.trimStart('/')

            var result: CopyObjectResult? = null
            try {
                // Renaming is a copy followed by a delete. The NoSuchKey error code gets its own
                // message, and every other failure gets a generic one.
                result = withContext(dispatcher) { mAmazonS3Client.copyObject(mBucket.name, sourceKey, mBucket.name, targetKey) }
            } catch (e: AmazonS3Exception) {
                if (TextUtils.equals("NoSuchKey", e.errorCode)) {
                    sftpActionsListener.onRenameRequestFinished("Sorry, this operation doesn't support")
                } else {
                    sftpActionsListener.onRenameRequestFinished("Error during rename")
                }
            } catch (e: Exception) {
                sftpActionsListener.onRenameRequestFinished("Error during rename")
            }

            // A null result means the copy failed and a message was already sent, so the source is
            // left untouched.
            if (result == null) {
                return@launch
            }

            // If the delete fails after a successful copy, both keys exist and the listener
            // receives the error message.
            try {
                withContext(dispatcher) {
                    mAmazonS3Client.deleteObject(mBucket.name, sourceKey)
                }
                sftpActionsListener.onRenameRequestFinished("")
            } catch (e: Exception) {
                sftpActionsListener.onRenameRequestFinished(e.message)
            }
        }
    }

    /**
     * Does nothing, and the listener is never called.
     */
    override fun changeMode(path: String, mode: Int, sftpActionsListener: OnLibTermiusSftpSessionActionListener) {

    }

    // A path ending with ".." is resolved by dropping the segment before it.
    override fun changePath(path: String, sftpActionsListener: OnLibTermiusSftpSessionActionListener) {
        // Example: "/a/b/.." splits into ["", "a", "b", ".."], so stop is 2 and only "a" is
        // appended, giving "/a". For "/a/b/c/.." the result is "/a/b", and "/a/.." or "/.." give
        // "/". Any other path is only reduced to a single leading slash.
        val path = "/${path.trimStart('/')}"
        val result = if (path.endsWith("..")) {
            val parts = path.split("/")
            if (parts.isNotEmpty()) {
                var prefix = "/"
                val stop = parts.size - 2

                if (stop <= 0) {
                    prefix
                } else {
                    val last = stop - 1
                    for (i in 0..last) {
                        if (!TextUtils.isEmpty(parts[i])) {
                            prefix += parts[i]
                            if (i != parts.size - 3) {
                                prefix += "/"
                            }
                        }
                    }

                    prefix
                }
            } else {
                path
            }
        } else {
            path
        }

        currentPath = result
        // Moving to a new folder restarts the listPath counter.
        listCount = 0
        sftpActionsListener.onGetPathRequestFinished(currentPath)
    }

    override fun changeStorageClass(absPath: String, storageClass: StorageClass, callback: BaseSftpManager.StorageClassCallback) {
        scope.launch {
            val key = absPath.trimStart('/')

            // Only keys present in the index are changed. A missing key ends without any callback,
            // and a failed request calls onCancelled.
            if (index.root().find(key) == null) {
                return@launch
            }

            try {
                withContext(dispatcher) {
                    mAmazonS3Client.changeObjectStorageClass(mBucket.name, key, storageClass)
                }
                // Updates the cached summary so fetchStorageClass returns the new class without a
                // fresh listing.
                index.root().find(key)?.summary?.storageClass = storageClass.toString()
            } catch (e: Exception) {
                callback.onCancelled()
                return@launch
            }

            // Exceptions thrown by the callback are swallowed, so they cannot reach the coroutine
            // scope.
            try {
                callback.onStorageClassChosen(storageClass)
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Reads only the cached index. A key that was never listed, or a node without a summary such
     * as a plain prefix, leads to onCancelled.
     */
    override fun fetchStorageClass(absolutePathSrc: String, callback: BaseSftpManager.StorageClassCallback) {
        val key = absolutePathSrc.trimStart('/')
        val objectStorageClass = index.root().find(key)?.summary?.storageClass

        if (objectStorageClass == null) {
            callback.onCancelled()
        } else {
            callback.onStorageClassChosen(StorageClass.fromValue(objectStorageClass))
        }
    }

    override fun getGetSizeFileModels(sessionId: Int, recursive: Boolean, path: String, fileSystemEntries: List<FileModel>, sftpActionsListener: OnLibTermiusSftpSessionActionListener) {
        val total = longArrayOf(0)
        // A one-element array is the shape sumSizes works on, so the running total can grow across
        // calls.
        calculateSizes(fileSystemEntries, SftpListCallback(total, sftpActionsListener, sessionId, recursive, path))
    }

    private var currentTransfer: SftpFileTransfer? = null

    override fun transferDirectory(transferType: Int, overwrite: Boolean, path: String, sftpActionsListener: OnLibTermiusSftpSessionActionListener) {
        // Creates only the folder-marker object at the destination, with a trailing slash added
        // when missing; no contents are copied here. Failure reports error code 0.
        val absPath = if (!path.endsWith("/"))
            "${path}/"
        else
            path
        val key = absPath.trimStart('/')
        scope.launch {
            try {
                withContext(dispatcher) {
                    mAmazonS3Client.putObject(mBucket.name, key, "")
                }
                sftpActionsListener.onFileTransferred(transferType, overwrite)
            } catch (e: RuntimeException) {
                sftpActionsListener.onError(0)
            }
        }
    }

    override fun transferFile(transferType: Int, absoluteSourcePath: String, sourcePath: String, destinationPath: String, overwrite: Boolean, isDirectory: Boolean, sftpManagerSrc: SftpManager?, sftpManagerDst: SftpManager?, sftpProgressMonitor: SftpProgressMonitor, sftpActionsListener: OnLibTermiusSftpSessionActionListener) {
        if (isDirectory) {
            when (transferType) {
                // Transfer types 0, 1 and 5 to 8 build the folder path from the destination
                // session's currentPath plus sourcePath, while types 2 to 4 use destinationPath as
                // given. Other types, or a null destination manager, do nothing and call no
                // listener.
                0, 1, 5, 6, 7, 8 -> if (sftpManagerDst != null) {
                    val path = String.format("%s/%s", sftpManagerDst.fileSystemSession.currentPath, sourcePath)
                    sftpManagerDst.fileSystemSession.transferDirectory(transferType, overwrite, path, sftpActionsListener)
                }
                2, 3, 4 -> if (sftpManagerDst != null) {
                    sftpManagerDst.fileSystemSession.transferDirectory(transferType, overwrite, destinationPath, sftpActionsListener)
                }
            }
        } else {
            // Files are handed to SftpFileTransfer, which is started and then kept in
            // currentTransfer.
            val transfer = SftpFileTransfer(transferType, absoluteSourcePath, sourcePath, destinationPath, overwrite,
                    sftpManagerSrc,
                    sftpManagerDst,
                    sftpProgressMonitor,
                    sftpActionsListener)
            transfer.startTransfer()
            currentTransfer = transfer
        }
    }

    override fun cancelTransferring() {
    }

    /**
     * Neither streamed reading nor writing is offered; both getters return null.
     */
    override fun getFileReader(path: String, readCallback: IReadFileCallback): IFileStreamController? {
        return null
    }

    override fun getFileWriter(path: String, mode: Int, writeCallback: IWriteFileCallback): IFileStreamController? {
        return null
    }

    /** The folder-removal answer's detail buttons; there is nothing more to show for S3. */
    object RemoveTask {
        @JvmStatic
        fun onActionClick(view: View?) {
        }

        @JvmStatic
        fun onRefreshClick(view: View?) {
        }
    }

    companion object {
        /** Adds the sizes of the entries a scan found and reports the running total. */
        @JvmStatic
        fun sumSizes(sizes: LongArray, listener: OnLibTermiusSftpSessionActionListener, sessionId: Int,
                     recursive: Boolean, path: String, entries: List<FileModel>) {
            // sizes[0] carries over between calls, so reusing one array keeps a running total.
            // Example: starting at 100 with entries of 20 and 5 reports 125.
            for (entry in entries) {
                sizes[0] += entry.size
            }
            listener.onRequestSizeExecuted(sessionId, recursive, path, sizes[0])
        }
    }
}
