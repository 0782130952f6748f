package com.valmenex.termius.libtermius.sftp;

/** Replacement of the native SSH library's SFTP surface (the JNI library can't be had): the attributes of a path; the error is the SFTP status code. */
public interface IStatCallback {
    void onSuccess(FileAttributes attributes);

    void onError(int code);
}
