// Stand-in for the terminal library's file transfer, which can't be had here.
package com.valmenex.termius.libtermius.wrappers.sftp;

import android.webkit.MimeTypeMap;

import androidx.documentfile.provider.DocumentFile;

import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.sftp.SftpProgressMonitor;
import com.valmenex.termius.libtermius.sftp.IReadFileCallback;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the terminal library's transfer of one file between two sessions: reads it through
 * the source session's reader and writes it at the destination path into the destination's local
 * folder tree (no remote session runs here), then tells the listener.
 */
public class SftpFileTransfer {

    /** The error code the listener gets when a transfer fails. */
    public static final int TRANSFER_FAILED = 1;

    private final int direction;
    private final String absoluteSourcePath;
    private final String destinationPath;
    private final boolean isLastFile;
    private final SftpManager sourceSftpManager;
    private final SftpManager destinationSftpManager;
    private final OnLibTermiusSftpSessionActionListener listener;

    public SftpFileTransfer(int direction, String absoluteSourcePath, String sourcePath, String destinationPath,
                            boolean isLastFile, SftpManager sourceSftpManager, SftpManager destinationSftpManager,
                            SftpProgressMonitor sftpProgressMonitor, OnLibTermiusSftpSessionActionListener listener) {
        this.direction = direction;
        this.absoluteSourcePath = absoluteSourcePath;
        this.destinationPath = destinationPath;
        this.isLastFile = isLastFile;
        this.sourceSftpManager = sourceSftpManager;
        this.destinationSftpManager = destinationSftpManager;
        this.listener = listener;
    }

    public void startTransfer() {
        OutputStream out;
        try {
            out = openDestination();
        } catch (IOException e) {
            listener.onError(TRANSFER_FAILED);
            return;
        }
        sourceSftpManager.getFileSystemSession().getFileReader(absoluteSourcePath, new IReadFileCallback() {
            private boolean failed;

            @Override
            public void onDataRead(byte[] data, int length) {
                try {
                    out.write(data, 0, length);
                } catch (IOException e) {
                    failed = true;
                }
            }

            @Override
            public void onReadFinished(String error) {
                try {
                    out.close();
                } catch (IOException e) {
                    failed = true;
                }
                if (failed || !error.isEmpty()) {
                    listener.onError(TRANSFER_FAILED);
                } else {
                    listener.onFileTransferred(direction, isLastFile);
                }
            }
        }).start();
    }

    /** The destination file, made in its folder (which must exist) or truncated if it is there. */
    private OutputStream openDestination() throws IOException {
        int slash = destinationPath.lastIndexOf('/');
        DocumentFile root = destinationSftpManager.getFileSystemSession().getLocalRootFile();
        DocumentFile folder = LocalFileReader.find(root, destinationPath.substring(0, Math.max(slash, 0)));
        String name = destinationPath.substring(slash + 1);
        if (folder == null || !folder.isDirectory() || name.isEmpty()) {
            throw new IOException("No folder for " + destinationPath);
        }
        DocumentFile file = folder.findFile(name);
        if (file == null) {
            // The folder adds the extension of the type to the name, so a known type goes without it.
            int dot = name.lastIndexOf('.');
            String type = dot > 0 ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1)) : null;
            file = type == null ? folder.createFile("application/octet-stream", name)
                    : folder.createFile(type, name.substring(0, dot));
        }
        OutputStream out = file == null ? null
                : TermiusApplication.getTermiusAppContext().getContentResolver().openOutputStream(file.getUri(), "wt");
        if (out == null) {
            throw new IOException("Cannot write " + destinationPath);
        }
        return out;
    }
}
