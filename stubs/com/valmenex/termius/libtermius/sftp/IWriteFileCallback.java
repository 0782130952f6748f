package com.valmenex.termius.libtermius.sftp;

/**
 * Replacement of the native SSH library's SFTP surface (the JNI library can't be had): feeds a file writer. takePart gives the next part to write, or null when none is ready
 * yet (the writer then waits for its start() to be called again); onSuccess follows the last part.
 */
public interface IWriteFileCallback {
    FilePart takePart();

    void onSuccess();

    void onError(int code);

    void onClose();
}
