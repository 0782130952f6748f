/*
 * Presents one file-system session to the app as a BaseSession and delegates every file operation,
 * including local document, S3 and transfer operations, to its FileSystemSessionTransport.
 * Construction registers a state listener on the transport, so its connect, disconnect and failure
 * events become the session's notifyOnConnect, notifyOnDisconnect and notifyFailed calls. Most
 * operations return nothing and report through the listener or callback they are given; the
 * getters and the two stream-controller methods return their results directly. The host id is
 * stored here, set by the creator, and is not passed to the transport.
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
import terminal.core.lib.session.base.model.BaseSession;
import terminal.core.lib.session.base.type.SessionType;

public class FileSystemSession extends BaseSession<FileSystemSessionTransport> {

    /**
     * Set by setHostId after construction; it stays 0 until then.
     */
    private long mHostId;

    /**
     * Bridges transport state events to the session's notify methods; failure arguments are passed
     * through unchanged.
     */
    private Transport.StateListener mOnFileSystemSessionTransportStateChanged = new Transport.StateListener() {

        @Override
        public void onConnected() {
            notifyOnConnect();
        }

        @Override
        public void onDisconnected() {
            notifyOnDisconnect();
        }

        @Override
        public void onFail(int error, int subCode, String message) {
            notifyFailed(error, subCode, message);
        }
    };

    public FileSystemSession(final FileSystemSessionTransport transport) {
        super(SessionType.FileSystem, transport);

        // The transport is also kept in the inherited mTransport field. The listener field is
        // already initialized when this line runs, since field initializers precede the
        // constructor body.
        mTransport = transport;
        mTransport.setOnFileSystemTransportStateChangedListener(mOnFileSystemSessionTransportStateChanged);
    }

    public void cancelTransferring() {
        mTransport.cancelTransferring();
    }

    public void changeMode(String path, int mode, OnLibTermiusSftpSessionActionListener listener) {
        mTransport.changeMode(path, mode, listener);
    }

    public void changePath(String path, OnLibTermiusSftpSessionActionListener sessionActionListener) {
        mTransport.changePath(path, sessionActionListener);
    }

    public void changeStorageClass(String key, StorageClass storageClass, BaseSftpManager.StorageClassCallback callback) {
        mTransport.changeStorageClass(key, storageClass, callback);
    }

    public String getCurrentPath() {
        // Read straight from the transport; the session keeps no path of its own.
        return mTransport.getCurrentPath();
    }

    public IFileStreamController getFileReader(String sharedFilePath, IReadFileCallback readFileCallback) {
        return mTransport.getFileReader(sharedFilePath, readFileCallback);
    }

    public IFileStreamController getFileWriter(String targetFilePath, int mode, IWriteFileCallback writeFileCallback){
        return mTransport.getFileWriter(targetFilePath, mode, writeFileCallback);
    }

    /**
     * The request id, side flag, base path and selection are passed on unchanged, and the listener
     * receives the result.
     */
    public void getGetSizeFileModels(
            int requestId,
            boolean isLocal,
            String currentPath,
            List<FileModel> fileModels, OnLibTermiusSftpSessionActionListener actionListener
    ) {
        mTransport.getGetSizeFileModels(requestId, isLocal, currentPath, fileModels, actionListener);
    }

    public long getHostId() {
        return mHostId;
    }

    public androidx.documentfile.provider.DocumentFile getLocalCurrentFile() {
        return mTransport.getLocalCurrentFile();
    }

    public androidx.documentfile.provider.DocumentFile getLocalRootFile() {
        return mTransport.getLocalRootFile();
    }

    public Bucket getS3Bucket() {
        return mTransport.getS3Bucket();
    }

    public AmazonS3Client getS3Client() {
        return mTransport.getS3Client();
    }

    /**
     * Calls the transport method under a different name, fetchStorageClass; the answer comes back
     * through the callback.
     */
    public void getStorageClass(String key, BaseSftpManager.StorageClassCallback callback) {
        mTransport.fetchStorageClass(key, callback);
    }

    public void listPath(
            SortOrder sortOrder,
            List<FileModel> files,
            String path,
            OnLibTermiusSftpSessionActionListener onLibTermiusSftpSessionActionListener
    ) {
        mTransport.listPath(sortOrder, files, path, onLibTermiusSftpSessionActionListener);
    }

    public void makeDirectory(String path, OnLibTermiusSftpSessionActionListener listener) {
        mTransport.makeDirectory(path, listener);
    }

    /**
     * A failure during connect processing is reported the same way as a transport failure, through
     * notifyFailed.
     */
    @Override
    protected void onConnectProcessingFailed(int error, int subCode, String message) {
        notifyFailed(error, subCode, message);
    }

    @Override
    protected void onConnectProcessingSuccessful() {

    }

    @Override
    protected void onDisconnectProcessingSuccessful() {

    }

    public void prepareListForDeleteAndGet(int requestId, boolean isForDelete, boolean isLocal, String currentPath, List<FileModel> fileModels, OnLibTermiusSftpSessionActionListener actionListener) {
        mTransport.prepareListForDeleteAndGet(requestId, isForDelete, isLocal, currentPath, fileModels, actionListener);
    }

    public void remove(
            String currentPath,
            boolean isLocal,
            OnLibTermiusSftpSessionActionListener onLibTermiusSftpSessionActionListener
    ) {
        mTransport.remove(currentPath, isLocal, onLibTermiusSftpSessionActionListener);

    }

    public void rename(String currentPath, String newName, final OnLibTermiusSftpSessionActionListener listener) {
        mTransport.rename(currentPath, newName, listener);
    }

    public void requestHomePath(OnLibTermiusSftpSessionActionListener sessionActionListener) {
        mTransport.requestHomePath(sessionActionListener);
    }

    public void setHostId(long hostId) {
        mHostId = hostId;
    }

    public void transferDirectory(
            int requestId,
            boolean isLocal,
            String currentPath,
            OnLibTermiusSftpSessionActionListener actionListener
    ) {
        mTransport.transferDirectory(requestId, isLocal, currentPath, actionListener);
    }

    /**
     * All ten arguments go to the transport in the same order, including the source and target
     * managers and the progress monitor.
     */
    public void transferFile(int transferDirection, String absoluteSourcePath, String sourcePath, String destinationPath, boolean isLastFileEntry, boolean isDirectory, SftpManager from, SftpManager to, SftpProgressMonitor monitor, OnLibTermiusSftpSessionActionListener listener) {
        mTransport.transferFile(transferDirection, absoluteSourcePath, sourcePath, destinationPath, isLastFileEntry, isDirectory, from, to, monitor, listener);
    }
}
