package com.valmenex.termius.libtermius.wrappers.sftp.callbacks;

import app.sftp.file.FileModel;

import java.util.List;

/**
 * Receives every entry found under the chosen entries, for adding up their sizes.
 */
public interface CalculateSizeCallback {
    void onLsResult(List<FileModel> foundEntries);
}
