package com.valmenex.termius.libtermius.sftp;

/** Replacement of the native SSH library's SFTP surface (the JNI library can't be had): receives a file's parts in order, then onSuccess; onClose once the reader is closed. */
public interface IReadFileCallback {
    void onFilePart(FilePart part);

    void onSuccess();

    void onError(int code);

    void onClose();
}
