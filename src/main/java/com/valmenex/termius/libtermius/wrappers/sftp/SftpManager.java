/*
 * Wraps one pane's file-system session so the pane can browse, edit and send files. Navigation
 * keeps a list of visited paths with a cursor into it. Each request goes to the session either
 * with the pane's listener or with a ForwardingListener that catches one answer and passes the
 * rest on. Removal walks a prepared list backwards, and each removal is started from the answer to
 * the one before. A send keeps its chosen entries, destination, base folder and monitor in fields
 * between the listener-driven steps, so transferFiles must run before preparePutList, and
 * transferEntries before transferNextFileFromList.
 */
package com.valmenex.termius.libtermius.wrappers.sftp;

import android.net.Uri;
import android.view.View;

import com.amazonaws.services.s3.model.StorageClass;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.connections.HostType;
import com.server.auditor.ssh.client.sftp.BaseSftpManager;
import com.server.auditor.ssh.client.sftp.SftpCalcSizeListener;
import com.server.auditor.ssh.client.sftp.SftpProgressMonitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.sftp.file.FileModel;
import app.terminal.model.SortOrder;
import terminal.core.lib.session.TerminalSessionHandle;

/**
 * Manager of one pane's file-system session: paths, history, listing and file operations go to
 * the session, whose answers reach the pane's listener. A send to another pane runs in steps that
 * the pane's listener drives: sizes (onRequestSizeExecuted -> preparePutList), the full list of
 * entries (onFilesListPrepared -> transferEntries), then one entry at a time
 * (onFileTransferred -> transferNextFileFromList) until endOfTransferring.
 */
public class SftpManager extends BaseSftpManager {

    /** Transfers into an SFTP host are puts, the others gets (see the pane's completion rule). */
    private static final int DIRECTION_PUT = 0;
    private static final int DIRECTION_GET = 1;

    protected final FileSystemSession mFileSystemSession;
    protected final Connection mConnection;
    private final long mId;
    private final TerminalSessionHandle mTerminalSession;
    /**
     * Must be set before any request, because each request hands it to the session directly or
     * wraps it in a ForwardingListener.
     */
    protected OnLibTermiusSftpSessionActionListener mOnLibTermiusSftpSessionActionListener;

    /**
     * Transfer state kept between the asynchronous steps: the chosen entries, the expanded list,
     * the cursor into it, the folder the names are relative to, and the destination and monitor
     * for the whole send.
     */
    private List<FileModel> mChosenEntries = new ArrayList<>();
    private List<FileModel> mTransferEntries = new ArrayList<>();
    /**
     * Index of the next entry to send. It is advanced before that entry's send starts, so during
     * the first send it is already 1.
     */
    private int mTransferIndex;
    private String mTransferSourcePath;
    private SftpManager mDestination;
    private SftpProgressMonitor mProgressMonitor;

    public SftpManager(FileSystemSession session, long id, Connection connection) {
        // Without a terminal session, putPath() returns false.
        this(session, id, connection, null);
    }

    public SftpManager(FileSystemSession session, long id, Connection connection,
                       TerminalSessionHandle terminalSession) {
        mFileSystemSession = session;
        mId = id;
        mConnection = connection;
        mTerminalSession = terminalSession;
    }

    public FileSystemSession getFileSystemSession() {
        return mFileSystemSession;
    }

    public void setLibTermiusSftpActionListener(OnLibTermiusSftpSessionActionListener listener) {
        mOnLibTermiusSftpSessionActionListener = listener;
    }

    /** The home path starts the history. */
    public void initHistory(String homePath) {
        // Clearing first drops earlier entries, so afterwards the list holds only the home path,
        // at index 0.
        mHistoryPaths.clear();
        mHistoryPaths.add(homePath);
        mIdxHistory = 0;
    }

    @Override
    public void getRealCurrentPath() {
        // The answer goes straight to the pane's listener, so unlike changeDirectory this does not
        // update mCurrentPath here.
        mFileSystemSession.changePath(mCurrentPath, mOnLibTermiusSftpSessionActionListener);
    }

    @Override
    public void requestHomePath() {
        mFileSystemSession.requestHomePath(mOnLibTermiusSftpSessionActionListener);
    }

    @Override
    protected void cdWithoutHistory(String path) {
        // Back and forward move mIdxHistory themselves; recording here would cut off the forward
        // entries they still need.
        changeDirectory(path, false);
    }

    /** A path the session resolves becomes current; a new one drops the forward history. */
    private void changeDirectory(String path, final boolean record) {
        mFileSystemSession.changePath(path, new ForwardingListener(mOnLibTermiusSftpSessionActionListener) {
            @Override
            public void onGetPathRequestFinished(String resolved) {
                // The path the session resolved, not the one requested, becomes current and is
                // what the history stores.
                mCurrentPath = resolved;
                if (record) {
                    // Entries after the cursor are trimmed before appending. Example: history [/,
                    // /a, /b] with the cursor at 0 and a cd to /c drops /a and /b, giving [/, /c]
                    // with the cursor at 1.
                    while (mHistoryPaths.size() > mIdxHistory + 1) {
                        mHistoryPaths.remove(mHistoryPaths.size() - 1);
                    }
                    mHistoryPaths.add(resolved);
                    mIdxHistory = mHistoryPaths.size() - 1;
                }
                // The pane hears only this outcome; the path answer itself is not forwarded, while
                // every other answer passes through ForwardingListener.
                target.onCdRequestFinished(true);
            }

            @Override
            public void onError(int errorCode) {
                // A failed cd leaves mCurrentPath and the history unchanged and reports false.
                target.onCdRequestFinished(false);
            }
        });
    }

    @Override
    public boolean putPath(String path) {
        // Falls back to the terminal session given at construction.
        return putPath(path, mTerminalSession);
    }

    /** Types the path into the terminal session, if there is one. */
    @Override
    public boolean putPath(String path, TerminalSessionHandle terminalSession) {
        if (terminalSession == null) {
            return false;
        }
        terminalSession.write(path);
        return true;
    }

    @Override
    public void rename(String oldPath, String newPath) {
        mFileSystemSession.rename(oldPath, newPath, mOnLibTermiusSftpSessionActionListener);
    }

    @Override
    public void changeMode(String path, int mode) {
        mFileSystemSession.changeMode(path, mode, mOnLibTermiusSftpSessionActionListener);
    }

    @Override
    public Connection getSshConnection() {
        return mConnection;
    }

    @Override
    public TerminalSessionHandle getTerminalSession() {
        return mTerminalSession;
    }

    @Override
    public long getId() {
        return mId;
    }

    @Override
    public void mkDir(String path) {
        mFileSystemSession.makeDirectory(path, mOnLibTermiusSftpSessionActionListener);
    }

    @Override
    public void calculateSizeChosen(String path, List<FileModel> fileModels,
                                    final SftpCalcSizeListener calcSizeListener) {
        // Only the total from the size answer reaches calcSizeListener; the id, folder flag and
        // size text are dropped, and other answers go to the pane's listener.
        mFileSystemSession.getGetSizeFileModels(0, false, path, fileModels,
                new ForwardingListener(mOnLibTermiusSftpSessionActionListener) {
                    @Override
                    public void onRequestSizeExecuted(int id, boolean isDir, String size, long total) {
                        calcSizeListener.onSizeCalculated(total);
                    }
                });
    }

    @Override
    public void getChannelPath() {
        // Reads the session's path synchronously, without a request or a callback.
        mCurrentPath = mFileSystemSession.getCurrentPath();
    }

    @Override
    public void cdBackward() {
        if (hasBackwardHistory()) {
            // The cursor moves before the cd and is not moved back if that cd fails.
            mIdxHistory--;
            cdWithoutHistory(mHistoryPaths.get(mIdxHistory));
        }
    }

    @Override
    public void cdForward() {
        if (hasForwardHistory()) {
            mIdxHistory++;
            cdWithoutHistory(mHistoryPaths.get(mIdxHistory));
        }
    }

    @Override
    public void rm(FileModel fileModel) {
        rm(Collections.singletonList(fileModel));
    }

    /** The chosen entries and everything under them come back to removePreparedEntries. */
    @Override
    public void rm(List<FileModel> listFileModel) {
        // The list is copied, so the session works on a list the caller cannot change under it.
        mFileSystemSession.prepareListForDeleteAndGet(0, true, false, mCurrentPath,
                new ArrayList<>(listFileModel), mOnLibTermiusSftpSessionActionListener);
    }

    /**
     * Removes the entries one by one from the end of the list, so a folder's content goes before
     * the folder. The first error, or else the last removal, is reported.
     */
    public void removePreparedEntries(List<FileModel> files) {
        // Example: three entries start at index 2 and end at 0, while an empty list starts at -1
        // and reports success at once with empty strings.
        removeFrom(new ArrayList<>(files), files.size() - 1);
    }

    private void removeFrom(final List<FileModel> files, final int index) {
        // Reached only for an empty list, since the removal at index 0 reports its own answer.
        if (index < 0) {
            mOnLibTermiusSftpSessionActionListener.onRmRequestFinished("", "");
            return;
        }
        FileModel entry = files.get(index);
        // Each name is joined to mCurrentPath at its own step, so the current folder must stay the
        // same while the chain runs.
        mFileSystemSession.remove(mCurrentPath + "/" + entry.getName(), entry.isDirectory(),
                new ForwardingListener(mOnLibTermiusSftpSessionActionListener) {
                    @Override
                    public void onRmRequestFinished(String error, String path) {
                        // The chain stops at the first non-empty error or after index 0, and only
                        // then does the pane hear. Each earlier success starts the next removal
                        // from inside this callback, so the removals run strictly one after
                        // another.
                        if (index == 0 || !error.isEmpty()) {
                            target.onRmRequestFinished(error, path);
                        } else {
                            removeFrom(files, index - 1);
                        }
                    }

                    @Override
                    public void onRmDirRequestFinished(String error, String path, View.OnClickListener listener) {
                        // Folder removals follow the same rule; which of the two answers arrives
                        // is up to the session.
                        if (index == 0 || !error.isEmpty()) {
                            target.onRmDirRequestFinished(error, path, listener);
                        } else {
                            removeFrom(files, index - 1);
                        }
                    }
                });
    }

    @Override
    public void ls() {
        // Lists again using the sort order kept from the last call.
        ls(mSortType);
    }

    @Override
    public void ls(SortOrder sortType) {
        // The order is stored first, so a later ls() without arguments reuses it.
        mSortType = sortType;
        mFileSystemSession.listPath(sortType, new ArrayList<>(), mCurrentPath,
                mOnLibTermiusSftpSessionActionListener);
    }

    @Override
    public void cd(String path) {
        changeDirectory(path, true);
    }

    @Override
    public boolean isS3Manager() {
        // SftpFileTransfer reads this to choose between S3 readers and writers and the session's
        // own.
        return false;
    }

    @Override
    public void changeStorageClass(String path, StorageClass storageClass, StorageClassCallback callback) {
        mFileSystemSession.changeStorageClass(path, storageClass, callback);
    }

    @Override
    public void getStorageClass(String path, StorageClassCallback callback) {
        mFileSystemSession.getStorageClass(path, callback);
    }

    /** Sends the chosen entries of the current folder into the destination's current folder. */
    public void transferFiles(List<FileModel> files, SftpManager destination, SftpProgressMonitor monitor) {
        mChosenEntries = new ArrayList<>(files);
        mDestination = destination;
        mProgressMonitor = monitor;
        // The source folder is taken now, so a later cd in this pane does not change where names
        // are read from until transferEntries replaces it.
        mTransferSourcePath = mCurrentPath;
        // A destination with no connection, or one whose host type is not remote, gets
        // DIRECTION_GET.
        boolean put = destination.getSshConnection() != null
                && destination.getSshConnection().getHostType() == HostType.remote;
        mFileSystemSession.getGetSizeFileModels(put ? DIRECTION_PUT : DIRECTION_GET, false,
                mTransferSourcePath, mChosenEntries, mOnLibTermiusSftpSessionActionListener);
    }

    public void preparePutList(int direction, boolean betweenRemoteHosts, String path, long totalSize) {
        // A null monitor is skipped here and in endOfTransferring.
        if (mProgressMonitor != null) {
            mProgressMonitor.setTotalSize(totalSize);
        }
        // Expands the entries stored by transferFiles, so that call must come first.
        mFileSystemSession.prepareListForDeleteAndGet(direction, false, betweenRemoteHosts, path,
                mChosenEntries, mOnLibTermiusSftpSessionActionListener);
    }

    public void transferEntries(int direction, String path, List<FileModel> files) {
        // Names in files are relative to the path the session hands back here, which replaces the
        // one taken in transferFiles.
        mTransferSourcePath = path;
        mTransferEntries = new ArrayList<>(files);
        mTransferIndex = 0;
        transferNextFileFromList(direction);
    }

    public void transferNextFileFromList(int direction) {
        // Nothing is sent after endOfTransferring or cancelTransferring, since they clear the
        // destination or the list, or once every entry has been sent.
        if (mDestination == null || mTransferIndex >= mTransferEntries.size()) {
            return;
        }
        // Example with two entries: the first call sends entry 0 and moves the index to 1, so its
        // last flag is false. The next call sends entry 1, the index reaches 2, which equals the
        // size, and the flag is true.
        FileModel entry = mTransferEntries.get(mTransferIndex++);
        String name = entry.getName();
        // Both paths join the same name: the source to the transfer folder, the destination to the
        // destination pane's current path.
        mFileSystemSession.transferFile(direction, mTransferSourcePath + "/" + name, name,
                mDestination.getFileSystemSession().getCurrentPath() + "/" + name,
                mTransferIndex == mTransferEntries.size(), entry.isDirectory(), this, mDestination,
                mProgressMonitor, mOnLibTermiusSftpSessionActionListener);
    }

    public void endOfTransferring() {
        if (mProgressMonitor != null) {
            mProgressMonitor.onEnd();
        }
        // Clearing both makes any later transferNextFileFromList return at once.
        mTransferEntries = new ArrayList<>();
        mDestination = null;
    }

    public void cancelTransferring() {
        // Emptying the list first means a late onFileTransferred cannot start another entry while
        // the session cancels.
        mTransferEntries = new ArrayList<>();
        mFileSystemSession.cancelTransferring();
    }

    /** Hands every answer on to the target; a request that needs one answer overrides it. */
    private static class ForwardingListener implements OnLibTermiusSftpSessionActionListener {
        /**
         * Subclasses report the answer they catch to the pane through this field.
         */
        final OnLibTermiusSftpSessionActionListener target;

        ForwardingListener(OnLibTermiusSftpSessionActionListener target) {
            this.target = target;
        }

        @Override
        public void onError(int errorCode) {
            target.onError(errorCode);
        }

        @Override
        public void onGetHomePathRequestFinished(String path) {
            target.onGetHomePathRequestFinished(path);
        }

        @Override
        public void onGetRequestFinished(String dirName, String localPath, View.OnClickListener listener) {
            target.onGetRequestFinished(dirName, localPath, listener);
        }

        @Override
        public void onPutRequestFinished(String dirName, String localPath, View.OnClickListener listener) {
            target.onPutRequestFinished(dirName, localPath, listener);
        }

        @Override
        public void onRequestSizeExecuted(int id, boolean isDir, String size, long sizePrum) {
            target.onRequestSizeExecuted(id, isDir, size, sizePrum);
        }

        @Override
        public void onRmDirRequestFinished(String path, String localPath, View.OnClickListener listener) {
            target.onRmDirRequestFinished(path, localPath, listener);
        }

        @Override
        public void onRmRequestFinished(String path, String localPath) {
            target.onRmRequestFinished(path, localPath);
        }

        @Override
        public void onLsRequestFinished(List<FileModel> remoteFiles, String path) {
            target.onLsRequestFinished(remoteFiles, path);
        }

        @Override
        public void onChangeModeRequestFinished(String path) {
            target.onChangeModeRequestFinished(path);
        }

        @Override
        public void onCdRequestFinished(boolean isRoot) {
            target.onCdRequestFinished(isRoot);
        }

        @Override
        public void onRenameRequestFinished(String dirPath) {
            target.onRenameRequestFinished(dirPath);
        }

        @Override
        public void onMkDirRequestFinished(String path) {
            target.onMkDirRequestFinished(path);
        }

        @Override
        public void onGetPathRequestFinished(String pwd) {
            target.onGetPathRequestFinished(pwd);
        }

        @Override
        public void showErrorMessage(String errorMessage) {
            target.showErrorMessage(errorMessage);
        }

        @Override
        public void onTransferredUriReady(Uri uri) {
            target.onTransferredUriReady(uri);
        }

        @Override
        public void onFileTransferred(int type, boolean isError) {
            target.onFileTransferred(type, isError);
        }

        @Override
        public void onFilesListPrepared(int code, boolean isSuccess, boolean needPwd, String path,
                                        List<FileModel> fileModels) {
            target.onFilesListPrepared(code, isSuccess, needPwd, path, fileModels);
        }
    }
}
