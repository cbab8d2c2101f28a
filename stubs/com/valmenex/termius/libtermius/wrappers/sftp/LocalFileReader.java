// Stand-in for the terminal library's local file reader, which can't be had here.
package com.valmenex.termius.libtermius.wrappers.sftp;

import androidx.documentfile.provider.DocumentFile;

import com.server.auditor.ssh.client.app.TermiusApplication;
import com.valmenex.termius.libtermius.sftp.IFileStreamController;
import com.valmenex.termius.libtermius.sftp.IReadFileCallback;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the terminal library's reader of a file in a local folder tree: reads the file at
 * a path ("/a/b.txt") below the root and hands its bytes to the callback.
 */
public class LocalFileReader implements IFileStreamController {

    private final DocumentFile root;
    private final String path;
    private final IReadFileCallback callback;
    private volatile boolean closed;

    public LocalFileReader(DocumentFile root, String path, IReadFileCallback callback) {
        this.root = root;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void start() {
        DocumentFile file = find(root, path);
        if (file == null || !file.isFile()) {
            callback.onReadFinished("No such file: " + path);
            return;
        }
        try (InputStream in = TermiusApplication.getTermiusAppContext().getContentResolver()
                .openInputStream(file.getUri())) {
            byte[] buffer = new byte[8192];
            int count;
            while (!closed && (count = in.read(buffer)) > 0) {
                callback.onDataRead(buffer, count);
            }
            callback.onReadFinished(closed ? "Cancelled" : "");
        } catch (IOException e) {
            callback.onReadFinished(String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void close() {
        closed = true;
    }

    /** The document at path below root, each part a child's name; null where a part is missing. */
    static DocumentFile find(DocumentFile root, String path) {
        DocumentFile file = root;
        for (String part : path.split("/")) {
            if (part.isEmpty()) {
                continue;
            }
            file = file.findFile(part);
            if (file == null) {
                return null;
            }
        }
        return file;
    }
}
