/*
 * Writes file parts taken from the SftpFileTransfer queue into a document inside a DocumentFile
 * tree. The constructor turns the target path into a document under root, creating it when it can,
 * and opens a truncating output stream on it through the app's ContentResolver. start() drains the
 * queue synchronously and writes the parts in order. When the queue runs dry before end of file,
 * it sets the transfer's waiting-for-reader flag and clears its writing flag. close() closes the
 * stream and then reports onClose.
 */
package com.valmenex.termius.libtermius.wrappers.sftp;

import android.net.Uri;
import android.text.TextUtils;

import androidx.documentfile.provider.DocumentFile;

import com.valmenex.termius.libtermius.sftp.FilePart;
import com.valmenex.termius.libtermius.sftp.IFileStreamController;
import com.valmenex.termius.libtermius.sftp.IWriteFileCallback;
import com.server.auditor.ssh.client.app.App;

import java.io.IOException;
import java.io.OutputStream;

public class LocalFileWriter implements IFileStreamController {

    private static final String pathSplitter = "/";
    /**
     * Generic MIME type passed to createFile, so the document is created without a specific type.
     */
    private static final String mimeType = "*/*";
    /**
     * ContentResolver mode "rwt" opens the document read-write and truncates it, so earlier
     * content is replaced rather than appended to.
     */
    private static final String rwtMode = "rwt";
    private boolean mIsSuspended = false;

    private IWriteFileCallback mWriteCallback;
    private OutputStream mFileOutputStream;
    private SftpFileTransfer mSftpFileTransfer;
    private DocumentFile root;
    private String currentPath;
    /**
     * URI of the document resolved in the constructor; this may be the newly created file or, when
     * creation returned null, the node the path walk stopped on.
     */
    private Uri transferFileUri;

    public LocalFileWriter(DocumentFile root,
                           String pathToFile,
                           SftpFileTransfer sftpFileTransfer,
                           IWriteFileCallback writeFileCallback) {
        mWriteCallback = writeFileCallback;
        mSftpFileTransfer = sftpFileTransfer;
        this.root = root;
        // Worked example: root "c" under "b" under top "a" gives "/b/c/". Names are joined with
        // separators, and the top ancestor's name is left out.
        currentPath = restoreCurrentPath(root);
        DocumentFile file = prepareDocumentFileFromPath(pathToFile);
        transferFileUri = file.getUri();
        try {
            mFileOutputStream = App.getInstance().getContentResolver().openOutputStream(file.getUri(), rwtMode);
        } catch (IOException e) {
            // On failure the code-2 error is reported and mFileOutputStream stays null, which
            // closeOutputStream guards against.
            mWriteCallback.onError(2);
        }
    }

    private DocumentFile prepareDocumentFileFromPath(String pathToFile) {
        // The root prefix is stripped only when it matches exactly; any other path is walked from
        // root as it stands.
        if (pathToFile.startsWith(currentPath)) {
            pathToFile = pathToFile.substring(currentPath.length());
        }
        String[] pathElements = pathToFile.split(pathSplitter);

        DocumentFile tempDocumentFile = root;
        for (String pathElement : pathElements) {
            // Leading or doubled "/" produce empty segments, which are skipped.
            if (TextUtils.isEmpty(pathElement)) {
                continue;
            }
            // Linear scan of the children for each segment; when no child matches,
            // tempDocumentFile stays where it was and the next segment is searched from there.
            for (DocumentFile file : tempDocumentFile.listFiles()) {
                String name = file.getName();
                if (name != null && name.equals(pathElement)) {
                    tempDocumentFile = file;
                    break;
                }
            }
        }
        // The last segment is the file name; when createFile returns null, the node reached by the
        // walk is returned instead.
        DocumentFile file = tempDocumentFile.createFile(mimeType, pathElements[pathElements.length - 1]);
        if (file == null) {
            return tempDocumentFile;
        } else {
            return file;
        }
    }

    /**
     * Builds the path by walking up the parents; the top document has no parent, so its name is
     * never added, and a root that is itself the top gives "/".
     */
    private String restoreCurrentPath(DocumentFile root) {
        StringBuilder stringBuilder = new StringBuilder();
        DocumentFile tempFile = root;

        while (tempFile.getParentFile() != null) {
            stringBuilder.insert(0, tempFile.getName() + pathSplitter);
            tempFile = tempFile.getParentFile();
        }
        stringBuilder.insert(0, pathSplitter);
        return stringBuilder.toString();
    }

    /**
     * Recursive drain: each polled part adds a stack frame until the queue is empty or a part
     * flagged last is written.
     */
    private void writePartsToFile() {
        if (mSftpFileTransfer.getPartsQueue().size() != 0) {
            FilePart part = mSftpFileTransfer.getPartsQueue().poll();
            if (part != null) {
                try {
                    byte[] data = part.getData();
                    mFileOutputStream.write(data);
                    // Progress advances by the number of bytes just written.
                    mSftpFileTransfer.setTransferProgress(data.length);
                    if (part.isLastPart()) {
                        // The stream is closed before onSuccess, so the document is complete when
                        // the callback runs.
                        mFileOutputStream.close();
                        mWriteCallback.onSuccess();
                    } else {
                        writePartsToFile();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mWriteCallback.onError(2);
                }
            } else {
                // A null poll after a non-zero size means the queue was emptied between the two
                // calls; it is handled the same way as an empty queue.
                if (mSftpFileTransfer.isEndOfFile()) {
                    mWriteCallback.onSuccess();
                } else {
                    mSftpFileTransfer.setWaitingOfReader(true);
                    mSftpFileTransfer.setWriting(false);
                }
            }
        } else {
            if (mSftpFileTransfer.isEndOfFile()) {
                mWriteCallback.onSuccess();
            } else {
                mSftpFileTransfer.setWaitingOfReader(true);
                mSftpFileTransfer.setWriting(false);
            }
        }
    }

    @Override
    public void start() {
        mIsSuspended = false;
        // The drain runs on the caller's thread and returns only once the queue is empty or the
        // last part has been written.
        writePartsToFile();
    }

    @Override
    public void suspend() {
        mIsSuspended = true;
    }

    @Override
    public void close() {
        // Closes the output stream, then notifies the callback.
        closeOutputStream();
        mWriteCallback.onClose();
    }

    /**
     * The stream is null when opening it failed in the constructor; a close failure is only
     * logged.
     */
    private void closeOutputStream() {
        if (mFileOutputStream == null) {
            return;
        }
        try {
            mFileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dispose() {
    }

    public Uri getTransferFileUri() {
        return transferFileUri;
    }
}
