/*
 * Callback contract through which SFTP session operations report their results: completion of get,
 * put, rm, rmdir, ls, cd, chmod, rename, mkdir, size and path requests, along with error codes,
 * error messages, a ready transfer URI, transfer completion, and a prepared file list with its
 * status and path.
 */
package com.valmenex.termius.libtermius.wrappers.sftp;

import android.net.Uri;
import android.view.View;

import app.sftp.file.FileModel;

import java.util.List;

public interface OnLibTermiusSftpSessionActionListener {
    void onError(int errorCode);

    void onGetHomePathRequestFinished(String path);

    void onGetRequestFinished(String dirName, String localPath, View.OnClickListener listener);

    void onPutRequestFinished(String dirName, String localPath, View.OnClickListener listener);

    void onRequestSizeExecuted(int id, boolean isDir, String size, long sizePrum);

    void onRmDirRequestFinished(String path, String localPath, View.OnClickListener listener);

    void onRmRequestFinished(String path, String localPath);

    void onLsRequestFinished(List<FileModel> remoteFiles, String path);

    void onChangeModeRequestFinished(String path);

    void onCdRequestFinished(boolean isRoot);

    void onRenameRequestFinished(String dirPath);

    void onMkDirRequestFinished(String path);

    void onGetPathRequestFinished(String pwd);

    void showErrorMessage(String errorMessage);

    void onTransferredUriReady(Uri uri);

    void onFileTransferred(int type, boolean isError);

    void onFilesListPrepared(int code, boolean isSuccess, boolean needPwd, String path, List<FileModel> fileModels);
}
