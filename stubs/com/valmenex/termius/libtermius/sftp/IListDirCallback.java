package com.valmenex.termius.libtermius.sftp;

/** Replacement of the native SSH library's SFTP surface (the JNI library can't be had): the entries of a listed directory; the error is the SFTP status code. */
public interface IListDirCallback {
    void onSuccess(DirEntry[] entries);

    void onError(int code);
}
