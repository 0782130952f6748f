package com.valmenex.termius.libtermius.wrappers.sftp.callbacks;

import app.sftp.file.FileModel;
import app.terminal.model.SortOrder;

import com.valmenex.termius.libtermius.wrappers.sftp.OnLibTermiusSftpSessionActionListener;

import java.util.List;

/**
 * Told when a bucket listing has been read into the index, to show the listed path.
 */
public interface S3ParseCallback {
    void parseS3Finished(SortOrder sortType, List<FileModel> fileSystemEntries, String path,
                         OnLibTermiusSftpSessionActionListener sftpActionsListener);
}
