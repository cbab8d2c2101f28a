// Stand-in for the terminal library's file-system session base, which can't be had here.
package com.valmenex.termius.libtermius.wrappers.sftp;

import androidx.documentfile.provider.DocumentFile;

import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.Bucket;
import com.amazonaws.services.s3.model.StorageClass;
import com.server.auditor.ssh.client.sftp.SftpProgressMonitor;
import com.server.auditor.ssh.client.sftp.StorageClassActions;
import com.valmenex.termius.libtermius.sftp.IFileStreamController;
import com.valmenex.termius.libtermius.sftp.IReadFileCallback;
import com.valmenex.termius.libtermius.sftp.IWriteFileCallback;
import com.valmenex.termius.libtermius.wrappers.ConnectionLogger;

import java.util.List;

import filesystem.FileSystemEntry;
import sorting.SortType;

/**
 * A session whose files a file panel shows (SFTP, S3 or a local folder); each request answers
 * through the listener it is given.
 */
public abstract class FileSystemSessionTransport {

    public abstract void connect();

    public abstract void disconnect();

    public abstract boolean isConnected();

    public abstract void requestHomePath(OnLibTermiusSftpSessionActionListener listener);

    public abstract void changePath(String path, OnLibTermiusSftpSessionActionListener listener);

    public abstract String getCurrentPath();

    public abstract void makeDirectory(String path, OnLibTermiusSftpSessionActionListener listener);

    public abstract void changeMode(String path, int mode, OnLibTermiusSftpSessionActionListener listener);

    public abstract void changeStorageClass(String absPath, StorageClass storageClass,
                                            StorageClassActions.StorageClassCallback callback);

    public abstract void fetchStorageClass(String absPath, StorageClassActions.StorageClassCallback callback);

    public abstract Bucket getS3Bucket();

    public abstract AmazonS3Client getS3Client();

    public abstract void listPath(SortType sortType, List<FileSystemEntry> fileSystemEntries, String path,
                                  OnLibTermiusSftpSessionActionListener listener);

    public abstract void remove(String path, boolean isDir, OnLibTermiusSftpSessionActionListener listener);

    public abstract void rename(String path, String newPath, OnLibTermiusSftpSessionActionListener listener);

    public abstract ConnectionLogger getLogger();

    public abstract void cancelTransferring();

    /** The local folder tree of a local session (its files are DocumentFiles). */
    public abstract DocumentFile getLocalRootFile();

    public abstract DocumentFile getLocalCurrentFile();

    public abstract void transferFile(int direction, String absoluteSourcePath, String sourcePath,
                                      String destinationPath, boolean isLastFile, boolean isDirectory,
                                      SftpManager sourceSftpManager, SftpManager destinationSftpManager,
                                      SftpProgressMonitor sftpProgressMonitor,
                                      OnLibTermiusSftpSessionActionListener listener);

    public abstract void transferDirectory(int direction, boolean isLastFileEntry, String path,
                                           OnLibTermiusSftpSessionActionListener listener);

    public abstract IFileStreamController getFileWriter(String path, int mode, IWriteFileCallback writeCallback);

    public abstract IFileStreamController getFileReader(String path, IReadFileCallback readCallback);

    public abstract void getGetSizeFileModels(int direction, boolean isFileTransferBetweenRemoteHosts, String path,
                                              List<FileSystemEntry> fileSystemEntries,
                                              OnLibTermiusSftpSessionActionListener listener);

    public abstract void prepareListForDeleteAndGet(int direction, boolean isFilesForRemoving,
                                                    boolean isFileTransferBetweenRemoteHosts, String absPath,
                                                    List<FileSystemEntry> initialFileSystemEntries,
                                                    OnLibTermiusSftpSessionActionListener listener);

    public abstract void dispose();
}
