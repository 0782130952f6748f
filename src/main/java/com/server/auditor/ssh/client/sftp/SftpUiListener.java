/*
 * Interface through which browsing code reports to its UI: progress visibility, errors,
 * navigation, file and folder actions, refreshes and sort changes. Each event arrives as its own
 * callback.
 */
package com.server.auditor.ssh.client.sftp;

import app.sftp.file.FileModel;
import app.terminal.model.SortOrder;

public interface SftpUiListener {
    void onShowProgress();
    void onHideProgress();
    void onError(String error);
    void onPathChanged(String absolutePath);
    void onNewFolder();
    void onRename(String oldPath);
    void onItemSelected(FileModel fileModel);
    void onRefresh();
    void onSortChanged(SortOrder sortType);
}
