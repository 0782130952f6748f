package com.valmenex.termius.libtermius.wrappers.sftp;

import com.server.auditor.ssh.client.sftp.SftpProgressMonitor;
import com.valmenex.termius.libtermius.sftp.FilePart;
import com.valmenex.termius.libtermius.sftp.IFileStreamController;
import com.valmenex.termius.libtermius.sftp.IReadFileCallback;
import com.valmenex.termius.libtermius.sftp.IWriteFileCallback;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Copies one file from the source manager's session to the destination's: the source's reader
 * fills the parts queue, the destination's writer empties it. A writer that finds the queue empty
 * before the end of the file marks itself waiting, and the next part read starts it again; the
 * reader pauses while many parts wait. Progress goes to the monitor; the listener hears each
 * transferred file, flagged when it was the last one, or the error.
 */
public class SftpFileTransfer {
    private static final int FILE_MODE = 0644;
    private static final int MAX_QUEUED_PARTS = 64;

    private final int direction;
    private final String absoluteSourcePath;
    private final String sourcePath;
    private final String destinationPath;
    private final boolean isLastFile;
    private final SftpManager source;
    private final SftpManager destination;
    private final SftpProgressMonitor progressMonitor;
    private final OnLibTermiusSftpSessionActionListener actionListener;
    private final Queue<FilePart> partsQueue = new ConcurrentLinkedQueue<>();

    private volatile boolean endOfFile = false;
    private volatile boolean waitingOfReader = true;
    private volatile boolean writing = false;
    private volatile boolean readerSuspended = false;
    private volatile boolean finished = false;
    private IFileStreamController reader;
    private IFileStreamController writer;

    public SftpFileTransfer(int direction, String absoluteSourcePath, String sourcePath, String destinationPath,
                            boolean isLastFile, SftpManager source, SftpManager destination,
                            SftpProgressMonitor progressMonitor, OnLibTermiusSftpSessionActionListener actionListener) {
        this.direction = direction;
        this.absoluteSourcePath = absoluteSourcePath;
        this.sourcePath = sourcePath;
        this.destinationPath = destinationPath;
        this.isLastFile = isLastFile;
        this.source = source;
        this.destination = destination;
        this.progressMonitor = progressMonitor;
        this.actionListener = actionListener;
    }

    private final IReadFileCallback readCallback = new IReadFileCallback() {
        @Override
        public void onFilePart(FilePart part) {
            partsQueue.add(part);
            if (part.isLastPart()) {
                endOfFile = true;
            } else if (partsQueue.size() > MAX_QUEUED_PARTS && reader != null) {
                readerSuspended = true;
                reader.suspend();
            }
            wakeWriter();
        }

        @Override
        public void onSuccess() {
            endOfFile = true;
            wakeWriter();
        }

        @Override
        public void onError(int code) {
            fail(code);
        }

        @Override
        public void onClose() {
        }
    };

    private final IWriteFileCallback writeCallback = new IWriteFileCallback() {
        @Override
        public FilePart takePart() {
            FilePart part = partsQueue.poll();
            if (part == null && !endOfFile) {
                setWaitingOfReader(true);
                setWriting(false);
                // A part or the end read while this writer went idle found it still running and
                // did not wake it: look once more.
                part = partsQueue.poll();
                if (part == null && !endOfFile) {
                    return null;
                }
                setWaitingOfReader(false);
                setWriting(true);
            }
            if (part == null) {
                return new FilePart(new byte[0], true);
            }
            if (readerSuspended && partsQueue.size() < MAX_QUEUED_PARTS / 4) {
                readerSuspended = false;
                reader.start();
            }
            setTransferProgress(part.getData().length);
            return part;
        }

        @Override
        public void onSuccess() {
            if (finished) {
                return;
            }
            finished = true;
            closeStreams();
            actionListener.onFileTransferred(direction, isLastFile);
        }

        @Override
        public void onError(int code) {
            fail(code);
        }

        @Override
        public void onClose() {
        }
    };

    public void startTransfer() {
        progressMonitor.onInit(direction, absoluteSourcePath, destinationPath, 0);
        FileSystemSession sourceSession = source.getFileSystemSession();
        FileSystemSession destinationSession = destination.getFileSystemSession();
        if (source.isS3Manager()) {
            reader = new S3FileReader(sourceSession.getS3Client(), sourceSession.getS3Bucket(), absoluteSourcePath,
                    destinationPath, this, readCallback);
        } else {
            reader = sourceSession.getFileReader(absoluteSourcePath, readCallback);
        }
        if (finished) {
            // The reader could not open its source and has reported that already.
            return;
        }
        if (destination.isS3Manager()) {
            // The S3 writer keys the object by the entry's relative name under the destination folder.
            writer = new S3FileWriter(destinationSession.getS3Client(), destinationSession.getS3Bucket(),
                    sourcePath, destinationSession.getCurrentPath(), this, writeCallback);
        } else {
            writer = destinationSession.getFileWriter(destinationPath, FILE_MODE, writeCallback);
            if (writer == null && destinationSession.getLocalRootFile() != null) {
                writer = new LocalFileWriter(destinationSession.getLocalRootFile(), destinationPath, this, writeCallback);
            }
        }
        if (reader == null || writer == null) {
            fail(8);
            return;
        }
        reader.start();
    }

    /** The monitor's stop cancels through the session back to here, which then returns. */
    public void stopTransfer() {
        if (finished) {
            return;
        }
        finished = true;
        closeStreams();
        progressMonitor.stop();
    }

    private void wakeWriter() {
        if (waitingOfReader && !finished && writer != null) {
            setWaitingOfReader(false);
            setWriting(true);
            writer.start();
        }
    }

    private void fail(int code) {
        if (finished) {
            return;
        }
        finished = true;
        closeStreams();
        actionListener.onError(code);
    }

    private void closeStreams() {
        if (reader != null) {
            reader.close();
            reader.dispose();
        }
        if (writer != null) {
            writer.close();
            writer.dispose();
        }
        if (writer instanceof LocalFileWriter) {
            actionListener.onTransferredUriReady(((LocalFileWriter) writer).getTransferFileUri());
        }
    }

    public Queue<FilePart> getPartsQueue() {
        return partsQueue;
    }

    public void addAllParts(List<FilePart> parts) {
        for (FilePart part : parts) {
            readCallback.onFilePart(part);
        }
    }

    public boolean isEndOfFile() {
        return endOfFile;
    }

    public void setWaitingOfReader(boolean waitingOfReader) {
        this.waitingOfReader = waitingOfReader;
    }

    public void setWriting(boolean writing) {
        this.writing = writing;
    }

    /** Reports bytes moved; a monitor that answers false cancels the transfer. */
    public void setTransferProgress(long transferred) {
        if (!progressMonitor.onProgress(transferred)) {
            stopTransfer();
        }
    }

    public int getDirection() {
        return direction;
    }
}
