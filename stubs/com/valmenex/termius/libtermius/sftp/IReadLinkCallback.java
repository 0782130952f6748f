package com.valmenex.termius.libtermius.sftp;

/** Replacement of the native SSH library's SFTP surface (the JNI library can't be had): a resolved path; the error is the SFTP status code. */
public interface IReadLinkCallback {
    void onSuccess(String path);

    void onError(int code);
}
