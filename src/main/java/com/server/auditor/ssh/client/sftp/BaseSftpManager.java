/*
 * Abstract base for file-browsing session managers. Subclasses supply navigation, listing, file
 * operations and storage-class handling. The base holds the shared navigation history as a list of
 * paths plus an index, along with the sort order and listeners. hasForwardHistory and
 * hasBackwardHistory work out availability purely from that index against the list size, so
 * subclasses that record or walk history must keep mIdxHistory inside the list bounds.
 * getBucketName returns null unless a subclass overrides it.
 */
package com.server.auditor.ssh.client.sftp;

import com.amazonaws.services.s3.model.StorageClass;
import com.valmenex.termius.libtermius.wrappers.sftp.OnLibTermiusSftpSessionActionListener;
import com.server.auditor.ssh.client.models.connections.Connection;

import java.util.ArrayList;
import java.util.List;

import app.sftp.file.FileModel;
import app.terminal.model.SortOrder;
import terminal.core.lib.session.TerminalSessionHandle;

/**
 * Base class for file system session managers.
 */
public abstract class BaseSftpManager {
    /**
     * Visited paths in visit order; mIdxHistory marks the entry treated as current.
     */
    protected final List<String> mHistoryPaths = new ArrayList<>();

    /**
     * Position in mHistoryPaths; 0 with an empty list means neither direction is available.
     */
    protected int mIdxHistory = 0;

    protected SortOrder mSortType;

    protected SftpCalcSizeListener mOnSftpCalcSizeListener;

    protected OnLibTermiusSftpSessionActionListener mOnSftpSessionActionListener;

    public String mCurrentPath;

    public abstract void getRealCurrentPath();

    public void setCurrentPath(String currentPath) {
        mCurrentPath = currentPath;
    }

    public abstract void requestHomePath();

    /**
     * Changes directory without recording it in the history.
     */
    protected abstract void cdWithoutHistory(String path);

    public abstract boolean putPath(final String path);

    public abstract boolean putPath(final String path, TerminalSessionHandle terminalSession);

    public abstract void rename(final String oldPath, final String dirName);

    public abstract void changeMode(final String path, final int mode);

    /**
     * Return ssh connection of this session channel
     */
    public abstract Connection getSshConnection();

    public abstract TerminalSessionHandle getTerminalSession();

    /**
     * Return id of this class session
     */
    public abstract long getId();

    /**
     * Make new directory with the given name
     */
    public abstract void mkDir(final String name);

    /**
     * Calculate size of the chosen files
     */
    public abstract void calculateSizeChosen(final String path, final List<FileModel> fileModels,
                                             final SftpCalcSizeListener calcSizeListener);

    /**
     * Get current working directory
     */
    public abstract void getChannelPath();

    /**
     * Move directory backward
     */
    public abstract void cdBackward();

    public abstract void rm(FileModel fileModel);

    public abstract void rm(List<FileModel> listFileModel);

    /**
     * Move directory forward
     */
    public abstract void cdForward();

    public abstract void ls();

    public abstract void ls(SortOrder mSortType);

    public abstract void cd(final String option);

    /**
     * Check forward history is available
     */
    public boolean hasForwardHistory() {
        // Example: with 3 entries, index 1 gives 1 < 2, so forward exists, while index 2 does not.
        // On an empty list size - 1 is -1, so index 0 yields false.
        return mIdxHistory < mHistoryPaths.size() - 1;
    }

    /**
     * Check backward history is available.
     */
    public boolean hasBackwardHistory() {
        // Index 0 means the oldest entry is current, so nothing lies behind it; the size check
        // also rules out an empty list.
        return mIdxHistory > 0 && mHistoryPaths.size() > 0;
    }

    public abstract boolean isS3Manager();

    /**
     * Default for managers without a bucket; null signals that there is none.
     */
    public String getBucketName() {
        return null;
    }

    public abstract void changeStorageClass(String path, StorageClass newStorageClass, StorageClassCallback storageClassCallback);

    public abstract void getStorageClass(String path, StorageClassCallback storageClassCallback);

    /**
     * Replaces any previously set listener; only one is held at a time.
     */
    public void setSftpActionListener(OnLibTermiusSftpSessionActionListener sftpActionListener) {
        mOnSftpSessionActionListener = sftpActionListener;
    }

    public interface StorageClassCallback {
        void onStorageClassChosen(StorageClass storageClass);

        void onCancelled();
    }
}
