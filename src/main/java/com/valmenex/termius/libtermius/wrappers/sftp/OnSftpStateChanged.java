package com.valmenex.termius.libtermius.wrappers.sftp;

/**
 * Hears whether the SFTP channel of a connection became ready or failed.
 */
public interface OnSftpStateChanged {
    void onReady();

    void onFailed();
}
