// Stand-in for the terminal library's listener of file-session requests, which can't be had here.
package com.valmenex.termius.libtermius.wrappers.sftp;

import java.util.List;

import filesystem.FileSystemEntry;

/** Hears how each request to a file session ended; an empty error means success. */
public interface OnLibTermiusSftpSessionActionListener {
    void onGetHomePathRequestFinished(String path);

    void onGetPathRequestFinished(String path);

    void onMkDirRequestFinished(String error);

    void onChangeModeRequestFinished(String error);

    void onLsRequestFinished(List<FileSystemEntry> entries, String error);

    void onRmDirRequestFinished(String error, String path, Runnable onDone);

    void onRmRequestFinished(String error, String path);

    void onRenameRequestFinished(String error);

    void onFileTransferred(int direction, boolean isLastFile);

    void onError(int code);

    void onRequestSizeExecuted(int direction, boolean isFileTransferBetweenRemoteHosts, String path, long size);

    void onFilesListPrepared(int direction, boolean isFilesForRemoving, boolean isFileTransferBetweenRemoteHosts,
                             String absPath, List<FileSystemEntry> entries);
}
