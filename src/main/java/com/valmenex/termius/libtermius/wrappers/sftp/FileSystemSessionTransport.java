/*
 * Defines the operations that every file-system transport must provide for FileSystemSession,
 * which forwards its calls here one to one. Subclasses get the FileSystem session type through the
 * protected constructor. They implement listing, path and mode changes, directory creation,
 * rename, remove, transfers, size and delete preparation, stream readers and writers, and S3
 * storage-class access. Most operations report through an OnLibTermiusSftpSessionActionListener or
 * a callback rather than a return value. The only concrete method stores the state listener that
 * turns transport events into session notifications.
 */
package com.valmenex.termius.libtermius.wrappers.sftp;

import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.Bucket;
import com.amazonaws.services.s3.model.StorageClass;
import com.valmenex.termius.libtermius.sftp.IFileStreamController;
import com.valmenex.termius.libtermius.sftp.IReadFileCallback;
import com.valmenex.termius.libtermius.sftp.IWriteFileCallback;
import com.server.auditor.ssh.client.sftp.BaseSftpManager;
import com.server.auditor.ssh.client.sftp.SftpProgressMonitor;

import java.util.List;

import app.sftp.file.FileModel;
import app.terminal.model.SortOrder;
import app.terminal.transport.Transport;
import terminal.core.lib.session.base.type.SessionType;

public abstract class FileSystemSessionTransport extends Transport {

    protected FileSystemSessionTransport() {
        super(SessionType.FileSystem);
    }

    public abstract void cancelTransferring();

    public abstract void changeMode(String path, int mode, final OnLibTermiusSftpSessionActionListener listener);

    public abstract void changePath(String path, OnLibTermiusSftpSessionActionListener sessionActionListener);

    public abstract void changeStorageClass(String key, StorageClass storageClass, BaseSftpManager.StorageClassCallback callback);

    /**
     * Called by FileSystemSession.getStorageClass; the result goes to the callback.
     */
    public abstract void fetchStorageClass(String key, BaseSftpManager.StorageClassCallback callback);

    /**
     * Returns its result directly, unlike most members here, and the session passes that value
     * straight on.
     */
    public abstract String getCurrentPath();

    /**
     * Returns a controller that the caller drives with start, suspend and close; the data goes to
     * the callback.
     */
    public abstract IFileStreamController getFileReader(String sharedFilePath, IReadFileCallback readFileCallback);

    public abstract IFileStreamController getFileWriter(
            String targetFilePath,
            int mode,
            IWriteFileCallback writeFileCallback
    );

    public abstract void getGetSizeFileModels(
            int requestId,
            boolean isLocal,
            String currentPath,
            List<FileModel> fileModels,
            OnLibTermiusSftpSessionActionListener actionListener
    );

    public abstract androidx.documentfile.provider.DocumentFile getLocalCurrentFile();

    public abstract androidx.documentfile.provider.DocumentFile getLocalRootFile();

    public abstract Bucket getS3Bucket();

    public abstract AmazonS3Client getS3Client();

    public abstract void listPath(
            SortOrder sortOrder,
            List<FileModel> filesList,
            String currentPath,
            OnLibTermiusSftpSessionActionListener listener
    );

    public abstract void makeDirectory(String path, OnLibTermiusSftpSessionActionListener listener);

    /**
     * One call serves both purposes, told apart by isForDelete.
     */
    public abstract void prepareListForDeleteAndGet(
            int requestId,
            boolean isForDelete,
            boolean isLocal,
            String currentPath,
            List<FileModel> fileModels,
            OnLibTermiusSftpSessionActionListener actionListener
    );

    public abstract void remove(
            String currentPath,
            boolean isLocal,
            OnLibTermiusSftpSessionActionListener actionListener
    );

    public abstract void rename(String currentPath, String newName, final OnLibTermiusSftpSessionActionListener listener);

    public abstract void requestHomePath(OnLibTermiusSftpSessionActionListener sessionActionListener);

    /**
     * Final, so subclasses cannot change how the listener is stored. It writes the inherited
     * mOnSessionTransportStateChanged field and replaces any listener set before.
     */
    public final void setOnFileSystemTransportStateChangedListener(Transport.StateListener listener) {
        mOnSessionTransportStateChanged = listener;
    }

    public abstract void transferDirectory(
            int requestId,
            boolean isLocal,
            String currentPath,
            OnLibTermiusSftpSessionActionListener actionListener
    );

    /**
     * Takes the source and target managers explicitly, along with the progress monitor and the
     * flags for the entry being moved.
     */
    public abstract void transferFile(int transferDirection, String absoluteSourcePath, String sourcePath, String destinationPath, boolean isLastFileEntry, boolean isDirectory, SftpManager from, SftpManager to, SftpProgressMonitor monitor, OnLibTermiusSftpSessionActionListener listener);
}
