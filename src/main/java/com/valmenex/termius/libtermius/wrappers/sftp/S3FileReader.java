/*
 * Bridges an S3 object into the SFTP part pipeline. start() first builds a TransferUtility and
 * downloads the object into a cache file. When the download reports COMPLETED, a FileInputStream
 * opens on that file and convertFileToParts pushes parts to mReadCallback. suspend() sets a
 * volatile flag that the part loop checks after each part. A later start() clears the flag and
 * continues on the same stream. Download progress feeds SftpFileTransfer in halved byte deltas,
 * and close() cancels the download, closes the stream and reports onClose.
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
import com.valmenex.termius.libtermius.sftp.IReadFileCallback;
import com.server.auditor.ssh.client.app.TermiusApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

/**
 * Downloads an S3 object into a cache file, then splits it into parts. Each part is handed to
 * SftpFileTransfer as it is read, until the transfer suspends the reading.
 */
public class S3FileReader implements IFileStreamController {

    /**
     * Null until the download completes; start() uses this to choose between downloading and
     * resuming.
     */
    private FileInputStream mStream;
    /**
     * Volatile, so a suspend() call on another thread becomes visible to the running part loop.
     */
    private volatile boolean mIsSuspended;

    private IReadFileCallback mReadCallback;
    private String mSourcePath;
    private Bucket mBucket;
    private File mTempFile;
    private AmazonS3Client mAmazonS3Client;
    private TransferObserver transferObserver;
    private TransferUtility transferUtility;
    private SftpFileTransfer mSftpFileTransfer;


    public S3FileReader(AmazonS3Client amazonS3Client,
                        Bucket bucket,
                        String src,
                        String targetPath,
                        SftpFileTransfer sftpFileTransfer,
                        IReadFileCallback readFileCallback) {
        mReadCallback = readFileCallback;
        mSftpFileTransfer = sftpFileTransfer;
        mBucket = bucket;
        mAmazonS3Client = amazonS3Client;
        mSourcePath = src;

        File cacheDir = TermiusApplication.getTermiusAppContext().getCacheDir();
        String sourceFileName = getFileNameFromSourcePath(src);
        // Named after the last "/" segment of src with a unique prefix, so "/dir/a.txt" becomes
        // "<random>_a.txt". Each reader gets its own cache file.
        mTempFile = new File(cacheDir, UUID.randomUUID() + "_" + sourceFileName);

    }

    /**
     * Reads 64 KiB chunks until the last part or a suspend: a 1 MiB file gives 16 parts.
     * available() == 0 marks the last part. An empty file yields a single empty part flagged last.
     * The finally block deletes the cache file and schedules deletion at VM exit; the open stream
     * still reads it when start() goes on after a suspend.
     */
    private synchronized void convertFileToParts(FileInputStream stream) {
        byte[] buffer = new byte[65536];
        try {
            boolean isLastPart;
            do {
                int size = stream.read(buffer);
                isLastPart = stream.available() == 0;
                FilePart part;
                // read returns -1 at end of stream, so both an empty file and an exhausted stream
                // produce an empty part flagged last.
                if (size > 0) {
                    part = new FilePart(Arrays.copyOf(buffer, size), isLastPart);
                } else {
                    part = new FilePart(new byte[0], true);
                }
                mReadCallback.onFilePart(part);
            } while (!isLastPart && !mIsSuspended);

            // The stream is closed only after the last part; when the loop stops on a suspend it
            // stays open for the next start().
            if (isLastPart) {
                stream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (mTempFile != null) {
                mTempFile.delete();
                mTempFile.deleteOnExit();
            }
        }
    }


    /**
     * String.split drops trailing empty strings, so "logs/" yields "logs".
     */
    private String getFileNameFromSourcePath(String src) {
        String[] srcParts = src.split("/");
        return srcParts[srcParts.length - 1];

    }

    private void startFileReading() {
        String sourcePath = mSourcePath;
        // All leading slashes are removed to form the object key, so "//dir/a.txt" becomes
        // "dir/a.txt".
        while (sourcePath.startsWith("/")) {
            sourcePath = sourcePath.substring(1);
        }


        // Kept in a field together with the observer so close() can cancel the download by its id.
        transferUtility =
                TransferUtility.builder()
                        .s3Client(mAmazonS3Client)
                        .context(TermiusApplication.getTermiusAppContext())
                        .build();

        transferObserver =
                transferUtility.download(
                        mBucket.getName(),
                        sourcePath,
                        mTempFile,
                        new TransferListener() {
                            // Bytes reported by the previous progress callback, used to compute
                            // the delta.
                            long lastBytes = 0;
                            @Override
                            public void onStateChanged(int id, TransferState state) {
                                switch (state) {
                                    case COMPLETED:
                                        timber.log.Timber.d("--- Transferring was completed");
                                        try {
                                            // The catch also covers FileNotFoundException from
                                            // opening the cache file.
                                            mStream = new FileInputStream(mTempFile);
                                            convertFileToParts(mStream);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                timber.log.Timber.d("--- State changed: %s", state.name());
                            }

                            @Override
                            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                                // Half of the delta since the last callback is reported; going
                                // from 1000 to 3000 bytes reports 1000, and the cast truncates, so
                                // a delta of 3 reports 1.
                                long transferred = (long) ((bytesCurrent - lastBytes) * 0.5);
                                lastBytes = bytesCurrent;

                                // Progress is reported only for directions 4 and 5; any other
                                // direction gets no download progress.
                                if (mSftpFileTransfer.getDirection() == 4) {
                                    mSftpFileTransfer.setTransferProgress(transferred);
                                } else if (mSftpFileTransfer.getDirection() == 5) {
                                    mSftpFileTransfer.setTransferProgress(transferred);
                                }

                                timber.log.Timber.d("--- Transferring progress changed id: %s\tbytesCurrent: %s\tbytesTotal: %s", id, bytesCurrent, bytesTotal);
                            }

                            @Override
                            public void onError(int id, Exception ex) {
                                // Failures are logged, then reported to mReadCallback.
                                timber.log.Timber.d("--- Transferring error: %s", ex.getMessage());
                                mReadCallback.onError(2);
                            }
                        }
                );
    }

    @Override
    public void start() {
        timber.log.Timber.d("--- start()");
        // Once the file is downloaded, a start after a suspend reads on where the reading stopped.
        if (mStream == null) {
            startFileReading();
        } else {
            // The flag must be cleared first, since the do-while emits one part before it checks
            // the flag and would stop again right after it.
            mIsSuspended = false;
            convertFileToParts(mStream);
        }
    }

    @Override
    public void suspend() {
        timber.log.Timber.d("--- suspend()");
        mIsSuspended = true;
    }

    @Override
    public void close() {
        timber.log.Timber.d("--- close()");
        // Both fields are null until startFileReading has run, so a reader closed before start()
        // cancels nothing.
        if (transferUtility != null && transferObserver != null) {
            transferUtility.cancel(transferObserver.getId());
        }
        if (mStream != null) {
            try {
                mStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // onClose is reported even when closing the stream throws.
        mReadCallback.onClose();
    }

    @Override
    public void dispose() {
        timber.log.Timber.d("--- dispose()");
    }
}
