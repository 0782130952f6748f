/*
 * Collects file parts from the SftpFileTransfer queue into a cache file and then uploads that file
 * to an S3 bucket. The constructor creates the cache file, and start() drains the queue into it,
 * opening the stream lazily. Once the queue is empty and the transfer is at end of file, the file
 * is closed and uploaded, and the upload listener feeds progress deltas back to SftpFileTransfer.
 * close() closes the cache stream, cancels any running upload and reports onClose.
 */
package com.valmenex.termius.libtermius.wrappers.sftp;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.Bucket;
import com.valmenex.termius.libtermius.sftp.FilePart;
import com.valmenex.termius.libtermius.sftp.IFileStreamController;
import com.valmenex.termius.libtermius.sftp.IWriteFileCallback;
import com.server.auditor.ssh.client.app.TermiusApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class S3FileWriter implements IFileStreamController {

    private boolean mIsSuspended = false;

    private AmazonS3Client mAmazonS3Client;
    private IWriteFileCallback mWriteCallback;
    private File mTempFile;
    private FileOutputStream mFileOutputStream;
    private SftpFileTransfer mSftpFileTransfer;
    private TransferObserver mTransferObserver;
    private Bucket mBucket;
    private String mSrcPath;
    private String mDestinationPath;
    private TransferUtility mTransferUtility;

    public S3FileWriter(AmazonS3Client amazonS3Client,
                        Bucket bucket,
                        String sourcePath,
                        String destinationPath,
                        SftpFileTransfer sftpFileTransfer,
                        IWriteFileCallback writeFileCallback) {
        mWriteCallback = writeFileCallback;
        mSftpFileTransfer = sftpFileTransfer;
        mBucket = bucket;
        mDestinationPath = destinationPath;
        mAmazonS3Client = amazonS3Client;
        mSrcPath = sourcePath;

        File cacheDir = TermiusApplication.getTermiusAppContext().getCacheDir();
        String sourceFileName = getFileNameFromSourcePath(sourcePath);
        // The cache file has no unique prefix; it is named exactly after the last source segment.
        mTempFile = new File(cacheDir, sourceFileName);
        try {
            // createNewFile returns false without throwing when the file already exists; the
            // existing content is later overwritten because the stream opens with append false.
            mTempFile.createNewFile();
        } catch (IOException e) {
            mWriteCallback.onError(2);
        }

    }

    /**
     * String.split drops trailing empty strings, so "logs/" yields "logs".
     */
    private String getFileNameFromSourcePath(String sourcePath) {
        String[] srcParts = sourcePath.split("/");
        return srcParts[srcParts.length - 1];

    }

    /**
     * The key is the destination path with exactly one trailing "/" added when missing and leading
     * slashes removed, followed by the source path; for example, "/backup" and "a.txt" give
     * "backup/a.txt".
     */
    private void startTransferToS3() {
        if (!mDestinationPath.endsWith("/")) {
            mDestinationPath = mDestinationPath + "/";
        }
        while (mDestinationPath.startsWith("/")) {
            mDestinationPath = mDestinationPath.substring(1);
        }
        mDestinationPath += mSrcPath;
        mTransferUtility =
                TransferUtility.builder()
                        .s3Client(mAmazonS3Client)
                        .context(TermiusApplication.getTermiusAppContext())
                        .build();

        timber.log.Timber.d("--- Size of file: %s", mTempFile.length());
        mTransferObserver =
                mTransferUtility.upload(
                        mBucket.getName(),
                        mDestinationPath,
                        mTempFile
                );

        // On COMPLETED, onSuccess runs first and the cache file is deleted after it. Errors are
        // reported once to the callback and the cache file is deleted.
        mTransferObserver.setTransferListener(new TransferListener() {

            long lastBytes = 0;
            // Set by reportFailure, so a FAILED state and an onError call for the same upload
            // produce a single report.
            boolean failed = false;

            @Override
            public void onStateChanged(int id, TransferState state) {
                timber.log.Timber.d("--- State changed: %s", state.toString());
                switch (state) {
                    case COMPLETED:
                        mWriteCallback.onSuccess();
                        mTempFile.delete();
                        break;
                    case FAILED:
                        reportFailure();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                // The full delta is reported; progress of 0, then 4096, then 10000 reports 4096
                // and then 5904.
                long transferred = bytesCurrent - lastBytes;
                lastBytes = bytesCurrent;

                timber.log.Timber.d("--- Transferring progress changed id: %s\tbytesCurrent: %s\tbytesTotal: %s", id, bytesCurrent, bytesTotal);

                mSftpFileTransfer.setTransferProgress(transferred);

            }

            @Override
            public void onError(int id, Exception ex) {
                timber.log.Timber.d("--- Transferring error: %s", ex.getMessage());
                reportFailure();
            }

            private void reportFailure() {
                if (!failed) {
                    failed = true;
                    mWriteCallback.onError(2);
                    mTempFile.delete();
                }
            }
        });
    }

    /**
     * Unlike LocalFileWriter, the last-part flag is not checked and no progress is reported here;
     * the upload starts only when the queue is empty and the transfer is at end of file, and the
     * upload supplies the progress.
     */
    private void writePartsToFile() {
        if (mSftpFileTransfer.getPartsQueue().size() != 0) {
            FilePart part = mSftpFileTransfer.getPartsQueue().poll();
            if (part != null) {
                try {
                    byte[] data = part.getData();
                    if (mFileOutputStream == null) {
                        // Opened on the first part with append false, so any earlier content of
                        // the cache file is replaced.
                        mFileOutputStream = new FileOutputStream(mTempFile, false);
                    }
                    mFileOutputStream.write(data);
                    writePartsToFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    mWriteCallback.onError(2);
                }
            } else {
                if (mSftpFileTransfer.isEndOfFile()) {
                    // End of file with nothing left in the queue closes the cache file and starts
                    // the upload.
                    closeCacheFileAndUpload();
                } else {
                    mSftpFileTransfer.setWaitingOfReader(true);
                    mSftpFileTransfer.setWriting(false);
                }
            }
        } else {
            if (mSftpFileTransfer.isEndOfFile()) {
                closeCacheFileAndUpload();
            } else {
                mSftpFileTransfer.setWaitingOfReader(true);
                mSftpFileTransfer.setWriting(false);
            }
        }
    }


    /**
     * At end of file: closes the cache file, created empty when no part came, and starts the
     * upload. A failure is reported to the callback.
     */
    private void closeCacheFileAndUpload() {
        try {
            if (mFileOutputStream == null) {
                mFileOutputStream = new FileOutputStream(mTempFile, false);
            }
            // The stream is closed before the upload so that every written byte is in the file and
            // no handle stays open while TransferUtility reads it.
            mFileOutputStream.close();
            startTransferToS3();
        } catch (IOException e) {
            e.printStackTrace();
            mWriteCallback.onError(2);
        }
    }

    @Override
    public void start() {
        timber.log.Timber.d("--- start()");
        mIsSuspended = false;
        writePartsToFile();
    }

    @Override
    public void suspend() {
        mIsSuspended = true;
        timber.log.Timber.d("--- suspend()");

    }

    @Override
    public void close() {
        timber.log.Timber.d("--- close()");

        // Closes the cache file stream, cancels a running upload and notifies the callback.
        closeStream();
        // Both fields stay null until an upload has started, so closing earlier cancels nothing.
        if (mTransferUtility != null && mTransferObserver != null) {
            mTransferUtility.cancel(mTransferObserver.getId());
        }
        mWriteCallback.onClose();
    }

    private void closeStream() {
        if (mFileOutputStream != null) {
            try {
                mFileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reset to null so a repeated close does nothing.
            mFileOutputStream = null;
        }
    }

    @Override
    public void dispose() {
        timber.log.Timber.d("--- dispose()");

    }
}
