/*
 * Streams a file from an Android document tree to a read callback in parts, driven by the start,
 * suspend and close controller calls. The constructor resolves a slash-separated path from the
 * root document and opens an input stream through the app's content resolver, reporting a missing
 * file or a failed open to the callback. One worker thread, created on the first start, reads
 * while the state is Run, waits on a condition while it is Pause, and stops on Close, end of file
 * or an error. The state and the condition share one lock with the controller methods.
 */
package com.valmenex.termius.libtermius.wrappers.sftp;

import android.text.TextUtils;

import com.valmenex.terminal.utils.log.ErrorLogger;
import com.valmenex.termius.libtermius.sftp.FilePart;
import com.valmenex.termius.libtermius.sftp.IFileStreamController;
import com.valmenex.termius.libtermius.sftp.IReadFileCallback;
import com.server.auditor.ssh.client.app.App;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LocalFileReader implements IFileStreamController {

    /**
     * Run lets the worker read, Pause makes it wait on the condition, and Close ends its loop; the
     * reader starts in Pause.
     */
    public enum State {Run, Pause, Close}

    private static final String pathSplitter = "/";

    private final int PART_SIZE = 64 * 1024;

    private InputStream mFileInputStream;
    private IReadFileCallback mReadCallback;
    private androidx.documentfile.provider.DocumentFile root;
    /**
     * Written under the lock by changeState and read by the worker while it holds the lock.
     */
    private State state = State.Pause;
    private Thread readThread;
    private Lock lock = new ReentrantLock();
    private Condition condition = lock.newCondition();

    public LocalFileReader(androidx.documentfile.provider.DocumentFile local, String sourcePath, IReadFileCallback readFileCallback) {
        mReadCallback = readFileCallback;
        root = local;

        androidx.documentfile.provider.DocumentFile documentFile = prepareDocumentFileFromPath(sourcePath);

        try {
            if (documentFile != null && documentFile.exists()) {
                mFileInputStream = App.getInstance().getContentResolver()
                        .openInputStream(documentFile.getUri());
            } else {
                // the file is missing
                mReadCallback.onError(3);
            }
        } catch (IOException e) {
            // the file could not be opened
            mReadCallback.onError(2);
        }
    }

    /**
     * signal wakes the worker if it is waiting in await, so it rechecks the new state. The worker
     * keeps the lock while it loops, so this call proceeds only when the worker is in await, which
     * releases the lock, or has left the loop.
     */
    private void changeState(State state) {
        try {
            lock.lock();
            this.state = state;
            condition.signal();
        } finally{
            lock.unlock();
        }
    }

    private boolean isClosed() {
        return state == State.Close;
    }

    /**
     * Starts at most one worker per reader; a start after the worker has finished does not start
     * another.
     */
    private void maybeStartThread() {
        if (readThread == null) {
            readThread = new LocalFileReaderThread();
            readThread.start();
        }
    }

    // Walks down from the root by path segments; a segment without a matching child yields null.
    private androidx.documentfile.provider.DocumentFile prepareDocumentFileFromPath(String sourcePath) {
        // Empty segments from leading, trailing or doubled slashes are skipped, so "/a//b/" visits
        // a, then b. If there are no segments, root itself is returned.
        String[] sTobeSplit = sourcePath.split(pathSplitter);
        androidx.documentfile.provider.DocumentFile parent = root;
        for (String local : sTobeSplit) {
            if (TextUtils.isEmpty(local)) {
                continue;
            }

            boolean found = false;
            for (androidx.documentfile.provider.DocumentFile documentFile : parent.listFiles()) {
                String name = documentFile.getName();
                if ((name != null) && (name.equals(local))) {
                    parent = documentFile;
                    found = true;
                    break;
                }
            }
            if (!found) {
                return null;
            }
        }
        return parent;
    }

    /**
     * Does nothing when the stream is null because opening failed; close errors are logged, not
     * thrown.
     */
    private void closeStream() {
        try {
            if (mFileInputStream != null) {
                mFileInputStream.close();
            }
        } catch (IOException e) {
            ErrorLogger.instance.logException(e);
        }
    }

    private FilePart readFilePart() throws IOException {
        // For example, with 150,000 bytes in the file, the parts are at most 65,536 bytes each;
        // a read may return fewer bytes, and only the bytes read are sent.
        byte[] buffer = new byte[PART_SIZE];

        // With full reads of 150,000 bytes, the parts are 65,536, 65,536 and 18,928 bytes, then a
        // fourth, empty part flagged as last once read returns -1.
        int bytesRead = mFileInputStream.read(buffer);

        if (bytesRead == -1) {
            return new FilePart(new byte[0], true);
        } else {
            return new FilePart(Arrays.copyOf(buffer, bytesRead), false);
        }
    }

    private boolean shouldWait() {
        return state == State.Pause;
    }

    /**
     * Close is set first, so a running or waiting worker leaves its loop and closes the stream
     * itself; the stream is closed here only when no worker was started. onSuccess is sent in
     * either case, possibly before the worker has closed the stream.
     */
    @Override
    public void close() {
        changeState(State.Close);
        if (readThread == null) {
            closeStream();
        }
        mReadCallback.onSuccess();
    }

    @Override
    public void dispose() {

    }

    @Override
    public void start() {
        // The state is set before the thread is started, so the worker's first check sees Run.
        changeState(State.Run);
        maybeStartThread();
    }

    @Override
    public void suspend() {
        changeState(State.Pause);
    }

    private class LocalFileReaderThread extends Thread {

        @Override
        public void run() {

            try {
                // The lock is held for the whole loop; condition.await releases it while paused
                // and takes it back before returning.
                lock.lock();
                while (!isClosed()) {
                    if (shouldWait()) {
                        condition.await();
                        // After waking, the loop rechecks both Close and Pause, which also covers
                        // spurious wakeups.
                        continue;
                    } else {
                        FilePart filePart = readFilePart();
                        // The callback runs on the worker thread while the lock is held.
                        mReadCallback.onFilePart(filePart);

                        // if it was last part then quit the loop.
                        if (filePart.isLastPart()) {
                            break;
                        }
                    }
                }
                // The stream is closed in finally, after a close, the last part or an error.
            } catch (IOException | InterruptedException e) {
                ErrorLogger.instance.logException(e);
            } finally {
                closeStream();
                lock.unlock();
            }
        }
    }
}
