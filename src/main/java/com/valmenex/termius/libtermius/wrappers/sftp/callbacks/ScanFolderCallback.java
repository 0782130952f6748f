package com.valmenex.termius.libtermius.wrappers.sftp.callbacks;

/**
 * Told when a scan of folders and their subfolders is complete.
 */
public interface ScanFolderCallback {
    void scanFinished();
}
