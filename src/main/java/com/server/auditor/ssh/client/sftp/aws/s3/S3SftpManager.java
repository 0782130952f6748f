/*
 * Adapts an S3 bucket to the SFTP manager interface. Storage-class queries and changes, the S3
 * client, the bucket and the current path all come from the wrapped file-system session, while the
 * other overridden operations return fixed values or do nothing. The current path is cached:
 * getChannelPath copies it from the session and getRealCurrentPath reports that copy, so
 * getChannelPath should run first.
 */
package com.server.auditor.ssh.client.sftp.aws.s3;

import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.Bucket;
import com.amazonaws.services.s3.model.StorageClass;
import com.valmenex.termius.libtermius.wrappers.sftp.FileSystemSession;
import com.valmenex.termius.libtermius.wrappers.sftp.SftpManager;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.sftp.BaseSftpManager;
import com.server.auditor.ssh.client.sftp.SftpCalcSizeListener;
import app.sftp.file.FileModel;
import terminal.core.lib.session.TerminalSessionHandle;

import java.util.List;

public class S3SftpManager extends SftpManager {

    private String bucketName;

    public S3SftpManager(FileSystemSession sftpSession, String bucketName) {
        super(sftpSession, -120L, null);
        // This name is used only by getBucketName; getBucket asks the session and does not read
        // this field.
        this.bucketName = bucketName;
    }

    public Bucket getBucket() {
        return mFileSystemSession.getS3Bucket();
    }

    public AmazonS3Client getS3Client() {
        return mFileSystemSession.getS3Client();
    }

    @Override
    public TerminalSessionHandle getTerminalSession() {
        return null;
    }

    @Override
    public Connection getSshConnection() {
        return mConnection;
    }

    @Override
    public long getId() {
        return 0;
    }

    @Override
    public boolean putPath(String name, TerminalSessionHandle session) {
        return false;
    }

    @Override
    public void getRealCurrentPath() {
        // Reports the cached path without asking the session; before any getChannelPath call it
        // holds whatever the base class left in mCurrentPath.
        mOnLibTermiusSftpSessionActionListener.onGetPathRequestFinished(mCurrentPath);
    }

    @Override
    public void changeMode(String name, int mode) {

    }

    @Override
    public void getChannelPath() {
        mCurrentPath = mFileSystemSession.getCurrentPath();
    }

    @Override
    public void calculateSizeChosen(String currentPath, List<FileModel> files, SftpCalcSizeListener listener) {
        // Answers at once with 0 bytes whatever files are chosen, so the listener never waits on a
        // size listing.
        listener.onSizeCalculated(0L);
    }

    @Override
    public boolean isS3Manager() {
        return true;
    }

    @Override
    public void getStorageClass(String key, BaseSftpManager.StorageClassCallback callback) {
        // The session does the lookup and answers through the callback; this method returns
        // nothing itself.
        mFileSystemSession.getStorageClass(key, callback);
    }

    @Override
    public void changeStorageClass(String key, StorageClass storageClass, BaseSftpManager.StorageClassCallback callback) {
        mFileSystemSession.changeStorageClass(key, storageClass, callback);
    }

    @Override
    public void rename(String oldName, String newName) {
        super.rename(oldName, newName);
    }

    @Override
    public String getBucketName() {
        return bucketName;
    }
}
