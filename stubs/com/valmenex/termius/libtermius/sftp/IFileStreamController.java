package com.valmenex.termius.libtermius.sftp;

/** Replacement of the native SSH library's SFTP surface (the JNI library can't be had): drives a file reader or writer. */
public interface IFileStreamController {
    void start();

    void suspend();

    void close();

    void dispose();
}
