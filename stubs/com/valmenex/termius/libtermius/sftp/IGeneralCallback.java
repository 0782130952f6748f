package com.valmenex.termius.libtermius.sftp;

/** Replacement of the native SSH library's SFTP surface (the JNI library can't be had): the result of an SFTP call without a value; the error is the SFTP status code. */
public interface IGeneralCallback {
    void onSuccess();

    void onError(int code);
}
