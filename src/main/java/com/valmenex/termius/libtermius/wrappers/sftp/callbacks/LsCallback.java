package com.valmenex.termius.libtermius.wrappers.sftp.callbacks;

import app.sftp.file.FileModel;

import java.util.List;

/**
 * The result of listing one folder while folders are scanned.
 */
public interface LsCallback {
    void lsFinishedSuccess(List<FileModel> foundEntries);

    void lsFinishedError();
}
