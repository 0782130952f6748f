/*
 * Adapts an SSH client running SFTP to the file-system session transport, so that browsing,
 * removing, renaming, creating folders, changing modes, sizing and transferring all go through one
 * LibTermiusSshClient created in the constructor. Each operation sends a request to the client
 * with a callback that logs the result, turns a numeric error code into text through SftpOptions,
 * and reports to the listener the caller passed in. The connection state comes from two listeners:
 * the SSH listener records the session state, and the SFTP listener reports "connected" only while
 * that state is CONNECTED. The current remote directory is kept in mChannelPath and is updated by
 * requestHomePath, changePath and setChannelPath. Storage-class requests do nothing, and the S3
 * and local-document getters return null.
 */
package com.valmenex.termius.libtermius.wrappers.sftp;

import android.text.TextUtils;

import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.Bucket;
import com.amazonaws.services.s3.model.StorageClass;
import com.valmenex.terminal.transport.ssh.listeners.OnClientStateChangedListener;
import com.valmenex.termius.libtermius.sftp.DirEntry;
import com.valmenex.termius.libtermius.sftp.FileAttributes;
import com.valmenex.termius.libtermius.sftp.IFileStreamController;
import com.valmenex.termius.libtermius.sftp.IGeneralCallback;
import com.valmenex.termius.libtermius.sftp.IListDirCallback;
import com.valmenex.termius.libtermius.sftp.IReadFileCallback;
import com.valmenex.termius.libtermius.sftp.IReadLinkCallback;
import com.valmenex.termius.libtermius.sftp.IStatCallback;
import com.valmenex.termius.libtermius.sftp.IWriteFileCallback;
import com.valmenex.termius.libtermius.wrappers.ConnectionLogger;
import com.valmenex.termius.libtermius.wrappers.LibTermiusSshClient;
import com.valmenex.termius.libtermius.wrappers.options.SftpOptions;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;
import com.valmenex.termius.libtermius.wrappers.sftp.callbacks.LsCallback;
import com.valmenex.termius.libtermius.wrappers.sftp.callbacks.ScanFolderCallback;
import com.server.auditor.ssh.client.sftp.BaseSftpManager;
import com.server.auditor.ssh.client.sftp.SftpProgressMonitor;
import app.sftp.file.FileModel;
import app.sftp.file.FileModelFactory;
import app.terminal.model.SortOrder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SftpSessionTransport extends FileSystemSessionTransport {

    /**
     * Current remote directory as resolved by the server; it is empty until requestHomePath,
     * changePath or setChannelPath sets it, and getCurrentPath returns it.
     */
    private String mChannelPath = "";
    /**
     * The file transfer most recently started by transferFile; each new file transfer replaces it,
     * so cancelTransferring can stop only the latest one.
     */
    private SftpFileTransfer mSftpFileTransfer;
    /**
     * State of the SSH layer, written only by mOnClientStateChanged and read by onReady to decide
     * whether SFTP readiness counts as connected.
     */
    private SshState sshState = SshState.DISCONNECTED;

    private enum SshState {
        CONNECTED, DISCONNECTED, FAILED
    }

    /**
     * SFTP-level events from the client; a failure here is reported with both codes zero and a
     * fixed message.
     */
    private OnSftpStateChanged mOnSftpStateChanged = new OnSftpStateChanged() {
        @Override
        public void onFailed() {
            notifyOnFail(0, 0, "Sftp connection was failed");
        }

        @Override
        public void onReady() {
            // Readiness is reported only after the SSH layer has called onConnected; a ready event
            // that arrives while the state is DISCONNECTED or FAILED is dropped.
            if (sshState == SshState.CONNECTED) {
                SftpSessionTransport.this.notifyOnConnected();
            }
        }
    };

    /**
     * SSH-level events: each one records the new state first, so a later onReady sees it, then
     * forwards disconnects and failures to this transport's listeners.
     */
    private OnClientStateChangedListener mOnClientStateChanged = new
            OnClientStateChangedListener() {
        @Override
        public void onConnected() {
            sshState = SshState.CONNECTED;
        }

        @Override
        public void onDisconnected() {
            sshState = SshState.DISCONNECTED;
            notifyOnDisconnected();
        }

        @Override
        public void onFailed(int errorCode, int subErrorCode, String msg) {
            sshState = SshState.FAILED;
            notifyOnFail(errorCode, subErrorCode, msg);
        }
    };

    private LibTermiusSshClient mSftpClient;

    /**
     * Both listeners are registered before any connect, so no state change is missed; the
     * connection itself starts only when connect() is called.
     */
    public SftpSessionTransport(SshOptions options) {
        mSftpClient = new LibTermiusSshClient(options);
        mSftpClient.initSftpOptions();
        mSftpClient.setOnSftpStateChanged(mOnSftpStateChanged);
        mSftpClient.setOnClientStateChangedListener(mOnClientStateChanged);
    }

    /**
     * Does nothing and never calls the callback, so a caller waiting on it gets no answer.
     */
    @Override
    public void changeStorageClass(String fileKey, StorageClass nStorageClass, BaseSftpManager.StorageClassCallback callback) {
        //no op;
    }

    /**
     * Does nothing and never calls the callback.
     */
    @Override
    public void fetchStorageClass(String fileKey, BaseSftpManager.StorageClassCallback callback) {
        //no op;
    }

    @Override
    public String getCurrentPath() {
        return mChannelPath;
    }

    /**
     * Returns null, as getS3Client, getS3Bucket and getLocalCurrentFile do; callers must check the
     * result before using it.
     */
    @Override
    public androidx.documentfile.provider.DocumentFile getLocalRootFile() {
        return null;
    }

    @Override
    public AmazonS3Client getS3Client() {
        return null;
    }

    @Override
    public Bucket getS3Bucket() {
        return null;
    }


    @Override
    public boolean isConnected() {
        return mSftpClient.isConnected();
    }

    @Override
    public void listPath(
            final SortOrder sortType,
            final List<FileModel> fileSystemEntries,
            final String path,
            final OnLibTermiusSftpSessionActionListener sftpActionsListener
    ) {
        // The path is escaped by updatePath before listing; the outcome always reaches
        // onLsRequestFinished, with an empty string on success or an "LS error: " text on failure.
        timber.log.Timber.d("---> listPath(%s);", path);
        IListDirCallback callback = new IListDirCallback() {
            @Override
            public void onSuccess(DirEntry[] entries) {
                timber.log.Timber.d("---> listPath() SUCCESS!");
                // An empty listing skips conversion, but the list is still sorted and reported, so
                // the caller sees whatever it already held.
                List<DirEntry> dirEntrys = Arrays.asList(entries);
                if (dirEntrys.size() != 0) {
                    FileModel.fromDirEntries(dirEntrys, fileSystemEntries);
                }
                timber.log.Timber.d("---> listPath() pre prepare");
                // Sorting uses both the path and the sort order, and it runs on the caller's list
                // in place before that list is reported.
                FileModelFactory.sortEntries(fileSystemEntries, path, sortType);
                timber.log.Timber.d("---> listPath() pre lsFinishedRequest");
                sftpActionsListener.onLsRequestFinished(fileSystemEntries, "");
            }

            @Override
            public void onError(int code) {
                timber.log.Timber.d("--- ls error: %s path: %s", code, path);
                // The error text carries the raw numeric code, not the SftpOptions message used by
                // the other operations.
                sftpActionsListener.onLsRequestFinished(fileSystemEntries, "LS error: " + code);
            }
        };
        mSftpClient.listPath(updatePath(path), callback);
    }

    @Override
    public void remove(String path, boolean isDirectory, final OnLibTermiusSftpSessionActionListener sftpActionsListener) {
        timber.log.Timber.d("--- remove path: (%s) isDir: %s", path, isDirectory);
        // Captured for the error callbacks, which report the failed path back to the listener.
        final String finalPath = path;
        // The callback depends on isDirectory: directory outcomes go to onRmDirRequestFinished
        // together with a click handler that does nothing, and file outcomes go to
        // onRmRequestFinished. On success both strings are empty; on error they hold "Error: "
        // plus the message and the path.
        IGeneralCallback callback = isDirectory ?
                new IGeneralCallback() {
                    @Override
                    public void onSuccess() {
                        timber.log.Timber.d("------ Directory was removed success");
                        sftpActionsListener.onRmDirRequestFinished("", "", view -> {});
                    }

                    @Override
                    public void onError(int code) {
                        timber.log.Timber.d("------ Error during directory removing: %s",
                                SftpOptions.Companion.getErrorByCode(code));
                        sftpActionsListener.onRmDirRequestFinished("Error: " +
                                        SftpOptions.Companion.getErrorByCode(code),
                                finalPath,
                                view -> {}
                        );
                    }
                }
                :
                new IGeneralCallback() {
                    @Override
                    public void onSuccess() {
                        timber.log.Timber.d("------ File was removed success");
                        sftpActionsListener.onRmRequestFinished("", "");
                    }

                    @Override
                    public void onError(int code) {
                        timber.log.Timber.d("------ Error during file removing: %s",
                                SftpOptions.Companion.getErrorByCode(code));
                        sftpActionsListener.onRmRequestFinished("Error: " +
                                        SftpOptions.Companion.getErrorByCode(code),
                                finalPath
                        );
                    }
                };

        // The path is sent as given, without the escaping that listPath and changePath apply.
        mSftpClient.removeFileOrDirectory(isDirectory, path, callback);
    }

    @Override
    public void rename(
            final String oldName,
            final String newName,
            final OnLibTermiusSftpSessionActionListener sftpActionsListener
    ) {
        timber.log.Timber.d("---> rename();");
        // When the names are equal, no request is sent and success is reported at once; a null
        // newName throws here.
        if (!newName.equals(oldName)) {
            mSftpClient.rename(oldName, newName, new IGeneralCallback() {
                @Override
                public void onSuccess() {
                    sftpActionsListener.onRenameRequestFinished("");
                }
                @Override
                public void onError(int code) {
                    sftpActionsListener.onRenameRequestFinished("Rename error: " +
                            SftpOptions.Companion.getErrorByCode(code));
                }
            });
        } else {
            sftpActionsListener.onRenameRequestFinished("");
        }
    }

    @Override
    public void makeDirectory(final String path, final OnLibTermiusSftpSessionActionListener sftpActionsListener) {
        // The path is not escaped; an empty string passed to onMkDirRequestFinished means success.
        mSftpClient.makeSftpDirectory(path, new IGeneralCallback() {
            @Override
            public void onSuccess() {
                timber.log.Timber.d("------ directory %s was created", path);
                sftpActionsListener.onMkDirRequestFinished("");
            }

            @Override
            public void onError(int code) {
                timber.log.Timber.d("------ error during directory creation: %s", SftpOptions.Companion.getErrorByCode(code));
                sftpActionsListener.onMkDirRequestFinished("Error: " +
                        SftpOptions.Companion.getErrorByCode(code));
            }
        });
    }

    @Override
    public void prepareListForDeleteAndGet(
            final int direction,
            final boolean sameServers,
            final boolean isFileTransferBetweenRemoteHosts,
            final String remotePath,
            final List<FileModel> fileSystemEntries,
            final OnLibTermiusSftpSessionActionListener sftpActionsListener
    ) {
        // Gathers the given entries and every entry found beneath their folders at any depth, with
        // names relative to remotePath. The listener receives this list once the whole scan is
        // done.
        final List<FileModel> resultList = new ArrayList<>();

        ScanFolderCallback scanFolderCallback = () -> sftpActionsListener.onFilesListPrepared(direction,
                sameServers, isFileTransferBetweenRemoteHosts, remotePath, resultList);
        scanEntries(remotePath, resultList, fileSystemEntries , scanFolderCallback);
    }

    /**
     * Lists one folder, currentPath plus '/' plus the entry's relative name, and hands its
     * children to lsCallback; an error hands over nothing.
     */
    private void lsDirectory(final String currentPath, final FileModel entry,
                             final LsCallback lsCallback) {
        final List<FileModel> foundEntriesByLs = new ArrayList<>();

        mSftpClient.listPath(currentPath + '/' + entry.getName(), new IListDirCallback() {
            @Override
            public void onSuccess(DirEntry[] entries) {
                for (DirEntry dirEntry : Arrays.asList(entries)) {
                    // The "." and ".." entries are skipped; keeping them would make the scan list
                    // the same folders again without end.
                    if (!".".equals(dirEntry.getName()) &&
                            !"..".equals(dirEntry.getName())) {
                        FileModel fileSystemEntry = FileModel.fromDirEntry(dirEntry);
                        // A child's name is prefixed with its parent's relative name. For example,
                        // entry "docs" with child "a.txt" gives "docs/a.txt", and a subfolder
                        // "docs/sub" is later listed as currentPath + "/docs/sub".
                        fileSystemEntry.setName(entry.getName() + File.separator + dirEntry.getName());
                        foundEntriesByLs.add(fileSystemEntry);
                    }
                }
                lsCallback.lsFinishedSuccess(foundEntriesByLs);
            }

            @Override
            public void onError(int code) {
                lsCallback.lsFinishedError();
            }
        });
    }

    // Collects the entries level by level: every folder of the current level is listed,
    // and once all listings have answered, the found entries are scanned in turn.
    private void scanEntries(final String currentPath,
                             final List<FileModel> resultList,
                             final List<FileModel> entries,
                             final ScanFolderCallback scanFolderCallback) {
        // Every entry goes into resultList, and folders are also queued so the next level can be
        // listed.
        final List<FileModel> foldersToScan = new ArrayList<>();
        final List<FileModel> entriesForNextStep = new ArrayList<>();
        for (FileModel entry : entries) {
            if (entry.isDirectory()) {
                resultList.add(entry);
                foldersToScan.add(entry);
            } else {
                resultList.add(entry);
            }
        }
        final int countOfFolders = foldersToScan.size();
        if (countOfFolders != 0) {
            final LsCallback multipleLsOperationCallback = new LsCallback() {
                // Counts the answers for this level, successes and errors alike. When it reaches
                // countOfFolders, the next level is scanned with all the children collected so
                // far. For example, with 3 folders where 2 succeed and 1 fails, the third answer
                // starts the next level with the children of the 2 that succeeded.
                int callbacksCounter = 0;

                @Override
                public void lsFinishedSuccess(List<FileModel> fileSystemEntries) {
                    entriesForNextStep.addAll(fileSystemEntries);
                    callbacksCounter++;
                    if (callbacksCounter == countOfFolders) {
                        scanEntries(currentPath, resultList, entriesForNextStep, scanFolderCallback);
                    }
                }

                @Override
                public void lsFinishedError() {
                    // A failed listing still counts toward the total, so the level can finish;
                    // that folder's contents are simply missing from the result.
                    callbacksCounter++;
                    if (callbacksCounter == countOfFolders) {
                        scanEntries(currentPath, resultList, entriesForNextStep, scanFolderCallback);
                    }
                }
            };

            // All listings for a level are sent at once, and the level moves on only after the
            // last of them answers.
            for (FileModel entry : foldersToScan) {
                lsDirectory(currentPath, entry, multipleLsOperationCallback);
            }
        } else {
            // A level with no folders ends the scan; this also covers an empty input list, which
            // finishes at once.
            scanFolderCallback.scanFinished();
        }
    }

    @Override
    public void requestHomePath(final OnLibTermiusSftpSessionActionListener sftpActionsListener) {
        // "." is resolved to the server's absolute starting directory, which becomes the current
        // path. On error the listener receives the raw code.
        mSftpClient.requestRealPath(".", new IReadLinkCallback() {
            @Override
            public void onSuccess(String path) {
                // The resolved absolute path becomes the current path before the listener is told,
                // so getCurrentPath already returns it inside the listener.
                mChannelPath = path;
                sftpActionsListener.onGetHomePathRequestFinished(path);
            }

            @Override
            public void onError(int code) {
                timber.log.Timber.d("------ error requestSftpHomePath: %s", SftpOptions.Companion.getErrorByCode(code));
                sftpActionsListener.onError(code);
            }
        });
    }

    @Override
    public void getGetSizeFileModels(final int direction,
                                     final boolean isFileTransferBetweenRemoteHosts,
                                     final String path,
                                     final List<FileModel> fileSystemEntries,
                                     final OnLibTermiusSftpSessionActionListener sftpActionsListener
    ) {
        timber.log.Timber.d("---> getGetSizeModels() path: %s fileSystemEntriesCount: %s", path, fileSystemEntries.size());
        // Single-element arrays let the anonymous callbacks update the running total and the reply
        // count.
        final long[] totalSize = new long[1];
        totalSize[0] = 0L;
        final int[] repliesCount = new int[1];
        // When fileSystemEntries is empty, no stat is sent and onRequestSizeExecuted is never
        // called.
        final int entriesCount = fileSystemEntries.size();
        for (final FileModel fileSystemEntry : fileSystemEntries) {
            // Joins the folder and the entry name with '/', for example "/var" and "log.txt" give
            // "/var/log.txt"; the path is not escaped, and a folder's own stat size is used rather
            // than a sum of its contents.
            final String pathToFile = String.format("%s/%s", path, fileSystemEntry.getName());
            mSftpClient.requestStat(pathToFile, new IStatCallback() {
                @Override
                public void onSuccess(FileAttributes attrs) {
                    timber.log.Timber.d("--- Entry: %s size: %s bytes", pathToFile, attrs.getSize());
                    totalSize[0] += attrs.getSize();
                    onReply();
                }

                @Override
                public void onError(int code) {
                    onReply();
                }

                // The total is reported once every entry's stat has answered. Failed stats add
                // nothing to it.
                private void onReply() {
                    repliesCount[0]++;
                    if (repliesCount[0] == entriesCount) {
                        sftpActionsListener.onRequestSizeExecuted(direction,
                            isFileTransferBetweenRemoteHosts, path, totalSize[0]);
                    }
                }
            });
        }
    }

    @Override
    public void changePath(final String path, final OnLibTermiusSftpSessionActionListener sftpActionsListener) {
        timber.log.Timber.d("---> changePath();");
        // The escaped path is resolved by the server; the result replaces mChannelPath, and on
        // error the listener receives the raw code.
        mSftpClient.requestRealPath(updatePath(path), new IReadLinkCallback() {
            @Override
            public void onSuccess(String path) {
                mChannelPath = path;
                sftpActionsListener.onGetPathRequestFinished(path);
            }

            @Override
            public void onError(int code) {
                timber.log.Timber.d("------ error changePath: %s", SftpOptions.Companion.getErrorByCode(code));
                sftpActionsListener.onError(code);
            }
        });
    }

    @Override
    public void changeMode(String path, int mode, final OnLibTermiusSftpSessionActionListener
            sftpActionsListener) {
        timber.log.Timber.d("--- changeMode path: %s mode: %s", path, mode);
        // The mode is passed to the client as given; an empty string sent to
        // onChangeModeRequestFinished means success.
        mSftpClient.changeMode(path, mode, new IGeneralCallback() {
            @Override
            public void onError(int code) {
                sftpActionsListener.onChangeModeRequestFinished("Change mode error: "
                        + SftpOptions.Companion.getErrorByCode(code));
            }

            @Override
            public void onSuccess() {
                sftpActionsListener.onChangeModeRequestFinished("");
            }

        });

    }

    // Escapes backslashes and the wildcard characters '?' and '*'.
    private String updatePath(final String path) {
        String updatePath = path;
        // A null or empty path is returned unchanged.
        if (!TextUtils.isEmpty(path)) {
            // Backslashes are doubled first, so the backslashes added before '?' and '*' are not
            // doubled again. For example, "a\b" becomes "a\\b" and "*.txt" becomes "\*.txt".
            updatePath = path.replaceAll("\\\\", "\\\\\\\\");
            updatePath = updatePath.replaceAll("\\?", "\\\\?");
            updatePath = updatePath.replaceAll("\\*", "\\\\*");
        }

        return updatePath;
    }

    @Override
    public IFileStreamController getFileReader(String remoteUIDPath, IReadFileCallback readFileCallback) {
        // Returns null when there is no client; otherwise it returns the client's stream
        // controller, which reports through readFileCallback.
        if (mSftpClient != null) {
            return mSftpClient.getSftpFileReader(remoteUIDPath, readFileCallback);
        }
        return null;
    }


    @Override
    public IFileStreamController getFileWriter(String remoteUIDPath, int flags, IWriteFileCallback writeFileCallback) {
        // Same as getFileReader, but it opens the file for writing with the given flags.
        if (mSftpClient != null) {
            return mSftpClient.getSftpFileWriter(remoteUIDPath, flags, writeFileCallback);
        }
        return null;
    }

    @Override
    public void disconnect() throws Exception {
        // Closes the client at once; any disconnect event then arrives through
        // mOnClientStateChanged.
        mSftpClient.forceClose();
    }

    @Override
    public void cancelTransferring() {
        timber.log.Timber.d("--- CancelTransferring: %s", mSftpFileTransfer);
        // A no-op when no file transfer has started; folder transfers are never stored here, so
        // they cannot be cancelled.
        if (mSftpFileTransfer != null) {
            mSftpFileTransfer.stopTransfer();
        }
    }

    @Override
    public void connect() {
        // The outcome comes through the listeners, and "connected" is reported only after both the
        // SSH onConnected and the SFTP onReady events.
        mSftpClient.connect();
    }

    @Override
    public void dispose() {
        mSftpClient.dispose();
    }

    @Override
    public void transferDirectory(
            final int direction,
            final boolean isLastFileEntry,
            final String path,
            final OnLibTermiusSftpSessionActionListener sftpActionsListener
    ) {
        // Creates the folder at path on this session. Success counts as a transferred entry, while
        // failure is reported through onMkDirRequestFinished, so onFileTransferred is not called
        // for that entry.
        LibTermiusSshClient mClient = this.mSftpClient;
        IGeneralCallback callback = new IGeneralCallback() {
            @Override
            public void onSuccess() {
                timber.log.Timber.d("------ directory %s was created", path);
                sftpActionsListener.onFileTransferred(direction, isLastFileEntry);
            }

            @Override
            public void onError(int code) {
                timber.log.Timber.d("------ error during directory creation: %s", SftpOptions.Companion.getErrorByCode(code));
                sftpActionsListener.onMkDirRequestFinished("Error: " +
                        SftpOptions.Companion.getErrorByCode(code));
            }
        };
        mClient.makeSftpDirectory(path,callback);

    }

    @Override
    public void transferFile(
            final int direction,
            final String absoluteSourcePath,
            final String entryName,
            final String destinationPath,
            final boolean isLastFileEntry,
            final boolean isDirectory,
            final SftpManager srcMng,
            final SftpManager dstMng,
            final SftpProgressMonitor monitor,
            final OnLibTermiusSftpSessionActionListener sftpActionsListener
    ) {
        String dstPath;
        // For directories only the destination directory is created. Directions 0, 1, 5, 7 and 8
        // build it from the destination's current path, for example "/home/u" plus "docs" gives
        // "/home/u/docs". Directions 2 and 4 use destinationPath as given. Any other direction does
        // nothing.
        if (isDirectory) {
            switch (direction) {
                case 0:
                case 1:
                case 5:
                case 7:
                case 8:
                    dstPath = String.format("%s/%s",
                            dstMng.getFileSystemSession().getCurrentPath(),
                            entryName);
                    // The folder is created by the destination manager's session, which may be of
                    // a different transport type than this one.
                    dstMng.getFileSystemSession().transferDirectory(direction, isLastFileEntry, dstPath, sftpActionsListener);
                    break;
                case 2:
                case 4:
                    // Here destinationPath is expected to already name the full folder to create.
                    dstMng.getFileSystemSession().transferDirectory(direction, isLastFileEntry, destinationPath, sftpActionsListener);
                    break;
            }
        } else {
            // Each file gets a new SftpFileTransfer, which is stored before it starts so that
            // cancelTransferring can reach it.
            mSftpFileTransfer = new SftpFileTransfer(direction, absoluteSourcePath, entryName, destinationPath,
                    isLastFileEntry, srcMng, dstMng, monitor, sftpActionsListener);
            mSftpFileTransfer.startTransfer();
        }
    }

    /**
     * Sets the current path without asking the server, so the value is not checked or resolved.
     */
    public void setChannelPath(String path) {
        mChannelPath = path;
    }

    @Override
    public void setLogger(ConnectionLogger logger) {
        // The logger is held by the client, and getLogger reads it back from there.
        mSftpClient.setLogger(logger);
    }

    @Override
    public ConnectionLogger getLogger() {
        return mSftpClient.getLogger();
    }

    @Override
    public androidx.documentfile.provider.DocumentFile getLocalCurrentFile() {
        return null;
    }
}
